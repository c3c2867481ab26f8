package ru.dalvoza.domain.cart

import android.support.v4.media.UseCase

class RemoveProductUseCase(
    val cartDataSource: CartService
) : UseCase<RemoveProductUseCase.RemoveProductParams, ProductsCart>() {

    /**
     * The product id alone identifies what to remove.
     */
    class RemoveProductParams(productId: String)
}
