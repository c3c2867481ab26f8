/*
 * Returns true for the last recommended item or any later position; with 5 items, positions 4 and
 * up.
 */
package ru.dalvoza.presentation.product

internal class ProductFragmentSetupRecommendedRecyclerViewSpaceDividerDecoratorClosure(
    private val fragment: ProductFragment
) : (Int) -> Boolean {
    override fun invoke(position: Int): Boolean =
        position >= fragment.recommendedAdapter.differ.itemCount - 1
}
