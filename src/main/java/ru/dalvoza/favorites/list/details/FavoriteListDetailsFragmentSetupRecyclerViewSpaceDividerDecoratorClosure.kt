package ru.dalvoza.favorites.list.details

/**
 * Returns true for the last item, so no spacing is added after it.
 */
internal class FavoriteListDetailsFragmentSetupRecyclerViewSpaceDividerDecoratorClosure(
    private val fragment: FavoriteListDetailsFragment
) : (Int) -> (Boolean) {

    /**
     * Same check as the divider: size 3 means positions 2 and beyond get no trailing space; an
     * empty list marks all.
     */
    override fun invoke(itemPosition: Int): Boolean =
        itemPosition >= fragment.adapter.differ.itemCount - 1

}
