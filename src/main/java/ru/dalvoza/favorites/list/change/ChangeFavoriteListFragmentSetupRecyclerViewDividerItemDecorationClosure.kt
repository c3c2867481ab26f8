package ru.dalvoza.favorites.list.change

// Tells the divider decoration whether the item at a position is the last one
internal class ChangeFavoriteListFragmentSetupRecyclerViewDividerItemDecorationClosure(
    private val fragment: ChangeFavoriteListFragment,
) : (Int) -> Boolean {

    override fun invoke(position: Int): Boolean {
        // Uses >= so an empty list (size 0, bound -1) counts every position as last.
        return position >= fragment.adapter.differ.itemCount - 1
    }
}
