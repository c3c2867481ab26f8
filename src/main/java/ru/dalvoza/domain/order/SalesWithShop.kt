/*
 * Lets a record expose its shopId and return a copy of itself holding the Shop.
 */
package ru.dalvoza.domain.order

import ru.dalvoza.domain.shop.Shop

interface SalesWithShop<T> {

    val shopId: String?
    val shop: Shop?

    fun withShop(shop: Shop?): T
}
