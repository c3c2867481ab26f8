package ru.dalvoza.domain.cart

import io.reactivex.Single
import ru.dalvoza.domain.UseCase

class UpdateProductCountUseCase(
    val cartDataSource: CartService
) : UseCase<UpdateProductCountUseCase.UpdateProductCountParams, Single<List<ShortCartProduct>>>() {

    /**
     * size may be null. newQuantity is the number of items taken out, with no range check here.
     */
    class UpdateProductCountParams(
        val productId: String,
        val size: String?,
        val newQuantity: Int
    )

    /**
     * Takes newQuantity items of the product's size out of the cart (all of them drop the entry).
     */
    override fun execute(params: UpdateProductCountParams): Single<List<ShortCartProduct>> =
        cartDataSource.updateCartItems { items ->
            items.map {
                if (it.isItem(params.productId, params.size)) {
                    ShortCartProduct(it.productId, ProductSizeQuantity(it.sizeQuantity.size, it.sizeQuantity.quantity - params.newQuantity))
                } else it
            }
        }
}
