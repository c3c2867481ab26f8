/*
 * Parceled by kotlinx Parcelize, so every property, including the nested CartProduct and the
 * lists, must stay Parcelable or parcel-supported.
 */
package ru.dalvoza.domain.cart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.order.ProductBalance

/**
 * One line of an order: the product with its size, quantity and state, the price paid, what the
 * customer may do with it (return, review) and its barcodes and balances.
 */
@Parcelize
data class OrderItem(
    val id: String,
    val orderNumber: String,
    val product: CartProduct,
    val price: Double,
    val actions: List<Action>,
    val barcodes: List<String>,
    val balances: List<ProductBalance>,
) : Parcelable {

    /**
     * actions holds only the operations offered; an empty list offers none.
     */
    enum class Action {
        RETURN,
        REVIEW,
    }
}
