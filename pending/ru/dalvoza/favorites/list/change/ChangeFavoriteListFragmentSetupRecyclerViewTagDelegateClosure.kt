package ru.dalvoza.favorites.list.change

internal class ChangeFavoriteListFragmentSetupRecyclerViewTagDelegateClosure(
    private val fragment: ChangeFavoriteListFragment,
) : (Int) -> Unit {

    /**
     * Reads the tag at the given adapter position and forwards it to the view model's selection
     * handler.
     */
    override fun invoke(position: Int) {
        val tag = fragment.adapter.dataSource.itemAt(position)
        fragment.viewModel().onTagSelected(tag)
    }
}
