/*
 * Looks up the delivery slot for an address: execute hands the address and the cart products
 * straight to the cart service and returns its Single unchanged.
 */
package ru.dalvoza.domain.cart

import delivery2.DeliverySlot
import io.reactivex.Single
import ru.dalvoza.domain.UseCase

class CartAddressUseCase(
    val cartDataSource: CartService
) : UseCase<CartAddressUseCase.CartAddressParams, Single<DeliverySlot>>() {
    class CartAddressParams(
        val address: String,
        val cartProducts: List<CartProduct>
    )
    override fun execute(params: CartAddressParams) =
        cartDataSource.getDeliveryDetails(params.address, params.cartProducts)
}
