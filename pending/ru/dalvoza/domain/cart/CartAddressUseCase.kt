package ru.dalvoza.domain.cart

import ru.dalvoza.domain.UseCase

class CartAddressUseCase(
    val cartDataSource: CartService
) : UseCase<CartAddressUseCase.CartAddressParams, List<SizeAvailability>>() {
    class CartAddressParams(
        val address: String,
        val cartProducts: List<CartProduct>
    )
    /**
     * Passes the address and products to the service unchanged, with no validation here.
     */
    override fun execute(params: CartAddressParams) =
        cartDataSource.getSizeAvailability(params.address, params.cartProducts)
}
