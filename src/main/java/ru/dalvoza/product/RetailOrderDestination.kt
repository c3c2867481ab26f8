/*
 * Parcelable navigation targets for a retail order. The pickup case carries the cart, the shop id
 * and the product balances, and @Parcelize generates the parcel code for it.
 */
package ru.dalvoza.product

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.order.ProductBalance

sealed interface RetailOrderDestination : Parcelable {
    @Parcelize
    data class GoToPickupRetailOrder(
        val cart: ProductsCart,
        val shopId: String,
        val balances: List<ProductBalance>,
    ) : RetailOrderDestination

}
