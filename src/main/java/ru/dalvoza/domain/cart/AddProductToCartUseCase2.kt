package ru.dalvoza.domain.cart

import io.reactivex.Single
import ru.dalvoza.domain.UseCase

class AddProductToCartUseCase2(
    val cartDataSource: CartService
) : UseCase<AddProductToCartUseCase2.AddProductToCartParams, Single<List<ShortCartProduct>>>() {

    /**
     * The product's size in the cart and its quantity before and after the change.
     */
    class AddProductToCartParams(
        val productId: String,
        val oldQuantity: Int,
        val newQuantity: Int,
        val size: String?
    )

    /**
     * Sets the quantity of the product's size in the cart (a quantity of 0 takes it out).
     */
    override fun execute(params: AddProductToCartParams): Single<List<ShortCartProduct>> =
        cartDataSource.updateCartItems { items ->
            items.map {
                if (it.isItem(params.productId, params.size)) ShortCartProduct(it.productId, ProductSizeQuantity(params.size, params.newQuantity)) else it
            }
        }
}
