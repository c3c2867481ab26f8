/*
 * Behaves like ShopCardShopCardContentClosure1x1x5x1: each call passes the captured shop to
 * onHowToGetThere.
 */
package ru.dalvoza.shops.ui

import ru.dalvoza.domain.shop.Shop

internal class ShopCardShopCardContentClosure1x2(val onHowToGetThere: (Shop) -> Unit, val shop: Shop) : () -> Unit {
    override fun invoke() {
        onHowToGetThere(shop)
    }
}
