/*
 * Validates cart products with promo code ids through the cart service, falling back to the
 * service's selected codes when no ids are given.
 */
package ru.dalvoza.domain.cart

import ru.dalvoza.domain.UseCase
import io.reactivex.Single

class CartForProductsUseCase(
    val cartDataSource: CartService
) : UseCase<CartForProductsUseCase.CartForProductsParams, Single<ProductsCart>>() {

    class CartForProductsParams(
        val products: List<CartProduct>,
        val optionIds: List<String>?,
        val includeAll: Boolean
    )

    override fun execute(params: CartForProductsParams): Single<ProductsCart> {
        /**
         * Only null falls back; an empty list goes through as is, so validation then runs with no
         * ids.
         */
        val ids = when (params.optionIds) {
            null -> cartDataSource.getSelectedPromoCodes()
            else -> params.optionIds
        }
        return cartDataSource.validateCart(params.products, ids, params.includeAll)
    }
}
