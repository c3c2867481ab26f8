/*
 * Use case that clears the cart through the cart service. The call is wrapped in
 * Single.fromCallable, so it runs again on every subscription and not when the Single is created.
 */
package ru.dalvoza.domain.cart

import io.reactivex.Single
import ru.dalvoza.domain.SuspendableSingleUseCase

class ClearCart(
    val cartDataSource: CartService
) : SuspendableSingleUseCase<Unit>() {

    /**
     * Empties the cart.
     */
    override fun createSingle(): Single<Unit> = Single.fromCallable { cartDataSource.clearCart() }

    class ProductIdArgument(
        productId: String
    )
}
