package ru.dalvoza.presentation.catalog.search

import ru.dalvoza.domain.catalog.CatalogNode as Category

/**
 * Обработчик тапа по категории: берёт категорию из адаптера по позиции
 * и передаёт её в [SearchFragment.openCategory].
 */
internal class SearchFragmentSetupCategoriesRecyclerViewClosure(
    private val fragment: SearchFragment
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // Throws if the position is outside items, or if the item there is not a Category.
        val category = fragment.categoryAdapter.items[position] as Category
        fragment.openCategory(category = category)
    }
}
