package ru.dalvoza.domain.cart

import android.support.v4.media.UseCase

class UpdateProductCountUseCase(
    val cartDataSource: CartService
) : UseCase<UpdateProductCountUseCase.UpdateProductCountParams, ProductsCart>() {

    /**
     * optionIndex may be null. quantity is a plain Int with no range check here.
     */
    class UpdateProductCountParams(
        productId: String,
        optionIndex: String?,
        quantity: Int
    )
}
