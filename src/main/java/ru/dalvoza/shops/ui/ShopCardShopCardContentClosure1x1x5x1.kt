/*
 * Binds shop to onHowToGetThere, giving a no-argument lambda that calls it with that same shop.
 */
package ru.dalvoza.shops.ui

import ru.dalvoza.domain.shop.Shop

internal class ShopCardShopCardContentClosure1x1x5x1(val onHowToGetThere: (Shop) -> Unit, val shop: Shop) : () -> Unit {
    override fun invoke() {
        onHowToGetThere(shop)
    }
}
