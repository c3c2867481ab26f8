/*
 * Computes the visible shops when shopsSource is a WithDeliveryDate. By default it keeps shops
 * whose id is a key in that source's shops map. With region filtering on, it keeps only shops
 * whose entry has the default delivery date option.
 */
package ru.dalvoza.shops

import ru.dalvoza.domain.cart.DeliveryDateOption
import ru.dalvoza.domain.shop.Shop

/**
 * Алгоритм вычисления видимых магазинов в зависимости от типа найденных магазинов
 */
internal class ShopsPresenterNewShopsFilterVisibilityFilterClosure(private val presenter: ShopsPresenter) : (List<Shop>) -> List<Shop> {
    override operator fun invoke(shops: List<Shop>): List<Shop> {
        // Precondition: shopsSource must be WithDeliveryDate, or this cast throws
        // ClassCastException.
        var filtered = shops.filter {
            (presenter.shopsSource as ShopsParcelable.WithDeliveryDate).shops.containsKey(it.id)
        }

        if (presenter.isRegionFiltered) {
            val defaultDateShopIds = (presenter.shopsSource as ShopsParcelable.WithDeliveryDate).shops.filterValues {
                it.shopDeliveryDate == DeliveryDateOption.DefaultDeliveryDate
            }.keys
            // Replaces the first result by filtering the full input again; default-date ids are
            // all map keys, so map {1: default, 2: other} with shops 1, 2, 3 gives [1].
            filtered = shops.filter {
                it.id in defaultDateShopIds
            }
        }

        return filtered
    }
}
