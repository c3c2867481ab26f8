package ru.dalvoza.presentation.promotion.details

// Tells whether the given position is the last product in the list
internal class PromotionFragmentSetupProductsRecyclerViewSpaceDividerDecoratorClosure(fragment: PromotionFragment) :
    Function1<Int, Boolean> {
    private val fragment = fragment
    override fun invoke(position: Int): Boolean {
        // With 5 items, positions 4 and above count as last; with an empty list every position
        // does, since the bound is -1.
        return position >= fragment.productsAdapter.differ.itemCount - 1
    }
}
