/*
 * Filters shops by the presenter's activityIds, keeping each shop that has a category whose id
 * matches any listed id.
 */
package ru.dalvoza.shops

import ru.dalvoza.domain.shop.Shop

/**
 * Фильтр магазинов по сфере деятельности
 */
internal class ShopsPresenterNewShopsFilterActivitiesFilterClosure(private val presenter: ShopsPresenter) : (List<Shop>) -> List<Shop> {
    override fun invoke(shops: List<Shop>): List<Shop> {
        var filtered = shops

        // An empty id collection turns the filter off, and the input list is returned unchanged.
        if (presenter.activityIds.isNotEmpty()) {
            // Shops are gathered once per id, so the output follows the activityIds order; a shop
            // matching ids [1, 2] is added twice and distinct keeps one.
            filtered = mutableListOf<Shop>().apply {
                presenter.activityIds.forEach { activityId ->
                    addAll(shops.filter {
                        it.categories.any { it.id == activityId }
                    })
                }
            }.distinct()
        }

        return filtered
    }
}
