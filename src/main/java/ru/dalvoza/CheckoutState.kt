/*
 * The select-shop result as a sealed, Parcelable type, so a receiver can switch over its two cases
 * exhaustively.
 */
package ru.dalvoza

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.shop.Shop

/**
 * What the select-shop screen opened for a cart hands back to the screen that opened it
 * ([ShopsRouter.registerResultListener]): the cart with the shop chosen to pick it up from, or
 * nothing chosen yet. Parcelable: it travels in the fragment result's Bundle.
 */
sealed interface CheckoutState : Parcelable {

    @Parcelize
    data class CheckoutStateSuccess(
        val productsCart: ProductsCart,
        val selectedShop: Shop,
    ) : CheckoutState

    /**
     * The idle case is an object, and Parcelize hands back that same instance, so identity checks
     * still hold after a Bundle round trip.
     */
    @Parcelize
    object CheckoutStateIdle : CheckoutState
}
