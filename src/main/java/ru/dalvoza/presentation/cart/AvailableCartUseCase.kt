/*
 * Keeps only the cart products whose found availability covers the requested size quantity, then
 * has the cart use case build a cart from that subset.
 */
package ru.dalvoza.presentation.cart

import io.reactivex.Single
import ru.dalvoza.domain.cart.findAvailability
import ru.dalvoza.domain.cart.CartForProductsUseCase
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.ProductAvailability
import ru.dalvoza.domain.cart.ProductsCart

class AvailableCartUseCase(
    private val getCartForProducts: CartForProductsUseCase
) {

    fun execute(
        products: List<CartProduct>,
        productAvailabilities: Map<String, List<ProductAvailability>>,
        includeAll: Boolean
    ): Single<ProductsCart> {
        // A product is dropped when no availability is found for it or its stock is too low, so
        // the list may end up empty and is still sent on.
        val availableProducts = products.mapNotNull { product ->
            val productAvailability = findAvailability(
                productAvailabilities,
                product
            ) ?: return@mapNotNull null
            // Equal counts pass: 3 available against 3 requested keeps the product, while 2
            // against 3 drops it.
            if (productAvailability.quantity >= product.sizeQuantity.quantity) {
                return@mapNotNull product
            } else {
                return@mapNotNull null
            }
        }
        // No option ids are sent, and includeAll is forwarded unchanged.
        val params = CartForProductsUseCase.CartForProductsParams(
            products = availableProducts,
            optionIds = null,
            includeAll = includeAll
        )
        return getCartForProducts.execute(params)
    }
}
