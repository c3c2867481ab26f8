/*
 * Stores the id of the received shop in the presenter's lastPromoCode field.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.domain.shop.Shop

internal class ProductPresenterGetSellerShopIdClosure(private val presenter: ProductPresenter) : (Shop) -> Unit {
    override fun invoke(shop: Shop) {
        presenter.lastPromoCode = shop.id
    }
}
