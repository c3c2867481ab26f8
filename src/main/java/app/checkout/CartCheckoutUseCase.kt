/*
 * Use case that submits the cart to the check flow. It can sync the cart first. It then prepares
 * and submits the cart as one chained Completable.
 */
package app.checkout

import io.reactivex.Completable
import ru.dalvoza.domain.InputSource
import ru.dalvoza.domain.cart.CartService

class CartCheckoutUseCase(
    private val cartDataSource: CartService,
    private val checkDataSource: CheckDataSource,
) : InputSource<CartCheckoutUseCase.Params>() {

    data class Params(
        val clearCart: Boolean = true,
    )

    override fun produce(params: Params): Completable {
        /**
         * The flag is inverted: clearCart true skips the sync, and false runs
         * cartDataSource.syncCart() first.
         */
        val syncCart = if (params.clearCart) {
            Completable.complete()
        } else {
            cartDataSource.syncCart()
        }
        /**
         * andThen runs each step only after the previous one completes, so any error stops the
         * later steps.
         */
        return syncCart
            .andThen(checkDataSource.prepareCart())
            .andThen(checkDataSource.submitCart())
    }
}
