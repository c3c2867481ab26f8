/*
 * Builds the analytics CartItemDetails for one cart line, taking name, quantity and discount from
 * the product and the price for the chosen size, plus an optional list section.
 */
package app.cart

import app.analytics.events.CartItemDetails
import ru.dalvoza.analytics.constants.CartSection
import ru.dalvoza.domain.cart.CartProduct

/**
 * Size defaults to the cart line's size; price is looked up for the given size.
 */
fun CartProduct.toCartItemDetails(
    size: String? = sizeQuantity.size,
    availabilityProducts: AvailabilityProducts? = null
): CartItemDetails {
    val listName = availabilityProducts?.let {
        when {
            // The checks run in order, so a product in both available and pickup reports DELIVERY;
            // a product found in neither is reported UNAVAILABLE.
            it.available.containsProduct(this) -> CartSection.DELIVERY
            it.pickup.containsProduct(this) -> CartSection.PICKUP_NOW
            it.unavailable.contains(this) -> CartSection.UNAVAILABLE
            else -> CartSection.UNAVAILABLE
        }
    }
    // A zero or negative discount difference is reported as null.
    return CartItemDetails(
        id = id,
        name = product.name,
        size = size,
        price = product.getSizePrice(size).price,
        quantity = sizeQuantity.quantity,
        discountDifference = product.discountDifference.takeIf { it > 0.0 },
        listName = listName
    )
}

/**
 * Matches by id only, while the unavailable check uses equality.
 */
private fun List<CartProductVm>.containsProduct(product: CartProduct): Boolean =
    any { it.cartProduct.id == product.id }
