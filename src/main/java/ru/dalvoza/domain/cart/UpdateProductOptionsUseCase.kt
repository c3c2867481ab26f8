package ru.dalvoza.domain.cart

import io.reactivex.Single
import ru.dalvoza.domain.UseCase

class UpdateProductOptionsUseCase(
    val cartDataSource: CartService
) : UseCase<UpdateProductOptionsUseCase.UpdateProductOptionsParams, Single<List<ShortCartProduct>>>() {

    /**
     * The old and the new size are each nullable (a product without sizes).
     */
    class UpdateProductOptionsParams(
        val productId: String,
        val oldSize: String?,
        val newSize: String?
    )

    /**
     * Moves the product's items of the old size to the new size (joined with any already there).
     */
    override fun execute(params: UpdateProductOptionsParams): Single<List<ShortCartProduct>> =
        cartDataSource.updateCartItems { items ->
            items.map {
                if (it.isItem(params.productId, params.oldSize)) ShortCartProduct(it.productId, ProductSizeQuantity(params.newSize, it.sizeQuantity.quantity)) else it
            }
        }
}
