package ru.dalvoza.domain.cart

import io.reactivex.Single
import ru.dalvoza.domain.UseCase

class RemoveProductUseCase(
    val cartDataSource: CartService
) : UseCase<RemoveProductUseCase.RemoveProductParams, Single<List<ProductSizeQuantity>>>() {

    /**
     * The sizes of the product in the cart, each with its quantity.
     */
    override fun execute(params: RemoveProductParams): Single<List<ProductSizeQuantity>> =
        cartDataSource.loadCart().map { items -> items.filter { it.productId == params.productId }.map { it.sizeQuantity } }

    /**
     * The product id alone identifies what to remove.
     */
    class RemoveProductParams(val productId: String)
}
