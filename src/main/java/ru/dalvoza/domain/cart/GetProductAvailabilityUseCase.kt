/*
 * Loads the availability entries for one product id by passing the id straight to
 * CartService.getProductAvailability.
 */
package ru.dalvoza.domain.cart

import io.reactivex.Single
import ru.dalvoza.domain.UseCase

class GetProductAvailabilityUseCase(
    private val cartDataSource: CartService,
) : UseCase<GetProductAvailabilityUseCase.Params, Single<List<ProductAvailability>>>() {

    override fun execute(params: Params): Single<List<ProductAvailability>> {
        return cartDataSource.getProductAvailability(params.productId)
    }

    class Params(
        val productId: String,
    )
}
