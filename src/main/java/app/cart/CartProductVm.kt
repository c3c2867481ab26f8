/*
 * Pairs a cart line with its availability for display grouping.
 */
package app.cart

import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.ProductAvailability

data class CartProductVm(
    val cartProduct: CartProduct,
    val availability: ProductAvailability
)
