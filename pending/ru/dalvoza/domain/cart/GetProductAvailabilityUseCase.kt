package ru.dalvoza.domain.cart

import yh.v_2

/**
 * Returns the availability entries for a single product.
 */
class GetProductAvailabilityUseCase(
    private val cartDataSource: CartService,
) : android.support.v4.media.a_2() {

    fun execute(params: Params): v_2<List<ProductAvailability>> {
        return cartDataSource.getProductAvailability(params.productId)
    }

    class Params(
        val productId: String,
    )
}
