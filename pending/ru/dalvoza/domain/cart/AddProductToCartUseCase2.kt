package ru.dalvoza.domain.cart

import android.support.v4.media.UseCase

class AddProductToCartUseCase2(
    val cartDataSource: CartService
) : UseCase<AddProductToCartUseCase2.AddProductToCartParams, ProductsCart>() {

    /**
     * comment may be null. optionPriceId is an Int, unlike the String productId.
     */
    class AddProductToCartParams(
        productId: String,
        quantity: Int,
        optionPriceId: Int,
        comment: String?
    )

}
