package ru.dalvoza.shops

import ru.dalvoza.domain.shop.Shop

internal class ShopsPresenterGetShopsClosure6(private val presenter: ShopsPresenter) : (List<Shop>) -> Unit {
    /**
     * Runs after shops load and fills presenter state that the later filtering reads.
     */
    override fun invoke(shops: List<Shop>) {
        // Вытащить все имеющиеся категории магазинов, исключив повторы
        val allShopCategories = shops
            .flatMap { it.categories }
            .distinctBy { it.id }

        /*
         * Установить полученные значения в поля
         * */

        presenter.allShops = allShopCategories

        // With no region selected the search query becomes an empty string.
        presenter.shopsFinder.apply {
            searchQuery = presenter.selectedRegion?.id ?: ""
            suggestions = presenter.regions
        }

        // Сохранить полученные магазины в фильтрах
        presenter.filters.shops = shops
    }
}
