package ru.dalvoza.domain.cart

import ru.dalvoza.domain.SuspendableSingleUseCase

class ClearCart(
    val cartDataSource: CartService
) : SuspendableSingleUseCase() {
    /**
     * productId is a plain constructor parameter, not a val, so an instance cannot read it back.
     */
    class ProductIdArgument(
        productId: String
    )
}
