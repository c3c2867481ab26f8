package ru.dalvoza

import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.shop.Shop

/**
 * What the select-shop screen opened for a cart hands back to the screen that opened it
 * ([ShopsRouter.registerResultListener]): the cart with the shop chosen to pick it up from, or
 * nothing chosen yet.
 */
sealed interface CheckoutState {

    data class CheckoutStateSuccess(
        val productsCart: ProductsCart,
        val selectedShop: Shop,
    ) : CheckoutState

    object CheckoutStateIdle : CheckoutState
}
