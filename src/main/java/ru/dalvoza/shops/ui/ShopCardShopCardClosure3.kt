/*
 * Takes a Shop and ignores it; it can stand in for a (Shop) -> Unit callback.
 */
package ru.dalvoza.shops.ui

import ru.dalvoza.domain.shop.Shop

@Suppress("UNUSED_PARAMETER")
internal object ShopCardShopCardClosure3 : (Shop) -> Unit {
    override fun invoke(p1: Shop) {
    }
}
