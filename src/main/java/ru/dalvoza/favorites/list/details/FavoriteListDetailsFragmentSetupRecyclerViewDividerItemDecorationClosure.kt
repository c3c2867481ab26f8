package ru.dalvoza.favorites.list.details

/**
 * Returns true for the last item, so no divider is drawn after it.
 */
internal class FavoriteListDetailsFragmentSetupRecyclerViewDividerItemDecorationClosure(
    private val fragment: FavoriteListDetailsFragment
) : (Int) -> (Boolean) {

    /**
     * With an empty list, size - 1 is -1, so every position counts as last; with 3 items only
     * position 2 or higher does.
     */
    override fun invoke(itemPosition: Int): Boolean =
        itemPosition >= fragment.adapter.differ.itemCount - 1

}
