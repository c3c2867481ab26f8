package ru.dalvoza.presentation.catalog.search

/**
 * Возвращает `true` для последнего элемента в адаптере товаров.
 */
internal class SearchFragmentSetupProductsRecyclerViewSpaceDividerDecoratorClosure(
    private val fragment: SearchFragment
) : (Int) -> Boolean {
    /**
     * An empty list gives size - 1 = -1, so every position counts as last; with 3 items only
     * position 2 does.
     */
    override fun invoke(position: Int): Boolean =
        (position >= fragment.productAdapter.items.size - 1)
}
