package ru.dalvoza.shops

import ru.dalvoza.domain.shop.Shop

/**
 * Фильтр, оставляющий только те магазины, идентификаторы которых указаны
 * в [ShopsParcelable.ShopIds.shopIds] (если список не пуст)
 */
internal class ShopsPresenterNewShopsFilterVisibilityFilterClosure2(private val presenter: ShopsPresenter) : (List<Shop>) -> List<Shop> {
    /**
     * Requires shopsSource to be a ShopIdsParcel; an empty id list means no restriction.
     */
    override operator fun invoke(shops: List<Shop>): List<Shop> {
        val shopIds = (presenter.shopsSource as ShopsParcelable.ShopIds).shopIds
        return if (shopIds.isNotEmpty()) {
            shops.filter {
                it.id in shopIds
            }
        } else shops
    }
}
