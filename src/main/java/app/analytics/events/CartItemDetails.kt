package app.analytics.events

import ru.dalvoza.analytics.constants.CartSection

/**
 * A cart item as reported in analytics events; listName is the cart section it stands in, if known.
 */
data class CartItemDetails(
    val id: String,
    val name: String,
    val size: String?,
    val price: Double,
    val quantity: Int,
    val discountDifference: Double?,
    val listName: CartSection?
) {
    /** The same line with [quantity] pieces (events that report one piece). */
    fun withQuantity(quantity: Int) = copy(quantity = quantity)
}
