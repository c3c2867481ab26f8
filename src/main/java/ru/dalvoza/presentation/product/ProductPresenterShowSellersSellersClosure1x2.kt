/*
 * Key selector for distinctBy, so sellers sharing an id count once.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.domain.cart.ProductSeller

internal object ProductPresenterShowSellersSellersClosure1x2 : (ProductSeller) -> Any {

    override fun invoke(seller: ProductSeller) = seller.id
}
