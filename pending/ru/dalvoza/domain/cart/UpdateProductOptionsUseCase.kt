package ru.dalvoza.domain.cart

import android.support.v4.media.UseCase

class UpdateProductOptionsUseCase(
    val cartDataSource: CartService
) : UseCase<UpdateProductOptionsUseCase.UpdateProductOptionsParams, ProductsCart>() {

    /**
     * Size and color preset ids are each nullable, so either may be left unset.
     */
    class UpdateProductOptionsParams(
        productId: String,
        sizePresetId: String?,
        colorPresetId: String?
    )
}
