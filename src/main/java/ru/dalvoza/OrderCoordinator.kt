/*
 * Declares the order flow entry points: a plain start, and checkout from a cart, its id and
 * balances.
 */
package ru.dalvoza

import app.navigation.DefaultRouter
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.order.ProductBalance

interface OrderCoordinator {
    fun start(router: DefaultRouter)
    fun openCheckout(router: DefaultRouter, productsCart: ProductsCart, cartId: String, items: List<ProductBalance>)
}
