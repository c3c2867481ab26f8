/*
 * Converts an order item response into the domain OrderItem. String codes become enums and string
 * amounts become numbers. Unknown or absent values fall back to null, empty lists or zero instead
 * of failing, so a partly filled response still maps.
 */
package ru.dalvoza.data.order

import ru.dalvoza.domain.order.ProductBalance
import ru.dalvoza.data.catalog.toProduct
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.OrderItem
import ru.dalvoza.domain.cart.ProductSizeQuantity

fun OrderItemResponse.toOrderItem(): OrderItem {
    // Matches the server state onto CartProduct.State without regard to case; for example
    // "collected" gives COLLECTED, while a null or unknown state gives a null state instead of
    // throwing.
    val state = when {
        "NEW".equals(this.state, ignoreCase = true) -> CartProduct.State.NEW
        "COLLECTING".equals(this.state, ignoreCase = true) -> CartProduct.State.COLLECTING
        "COLLECTED".equals(this.state, ignoreCase = true) -> CartProduct.State.COLLECTED
        "SHIPPING".equals(this.state, ignoreCase = true) -> CartProduct.State.SHIPPING
        "READY".equals(this.state, ignoreCase = true) -> CartProduct.State.READY
        "DONE".equals(this.state, ignoreCase = true) -> CartProduct.State.DONE
        "CANCELED".equals(this.state, ignoreCase = true) -> CartProduct.State.CANCELED
        "EXPIRED".equals(this.state, ignoreCase = true) -> CartProduct.State.EXPIRED
        "UNCOLLECTED".equals(this.state, ignoreCase = true) -> CartProduct.State.UNCOLLECTED
        "UNCOLLECTING".equals(this.state, ignoreCase = true) -> CartProduct.State.UNCOLLECTING
        "RETURNED".equals(this.state, ignoreCase = true) -> CartProduct.State.RETURNED
        "REJECTED".equals(this.state, ignoreCase = true) -> CartProduct.State.REJECTED
        else -> null
    }
    // The size from the nested data wins when data and its size are present; otherwise the item's
    // own size is used together with count.
    val sizeQuantity =
        ProductSizeQuantity(data?.size ?: size, count)
    // orderNumber null becomes "". A price that does not parse becomes 0.0; for example "12,50" is
    // not a valid Double, so the item's price maps to 0.0.
    return OrderItem(
        this.id,
        this.orderNumber ?: "",
        CartProduct(
            this.id,
            product.toProduct(),
            sizeQuantity,
            state,
            null,
            null
        ),
        price.toDoubleOrNull() ?: 0.0,
        actions
            ?.mapNotNull {
                // Only RETURN and REVIEW are kept, matched without regard to case; other codes are
                // dropped by mapNotNull, and a null actions list gives an empty list.
                when {
                    "RETURN".equals(it, ignoreCase = true) ->
                        OrderItem.Action.RETURN
                    "REVIEW".equals(it, ignoreCase = true) ->
                        OrderItem.Action.REVIEW
                    else -> null
                }
            }
            .orEmpty(),
        this.barcodes ?: emptyList(),
        data?.balances?.map {
            // Each balance keeps only barcode and count.
            ProductBalance(it.barcode, it.count)
        } ?: emptyList()
    )
}
