/*
 * Loads the cart products for the current user.
 */
package ru.dalvoza.domain.cart

import io.reactivex.Single
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.auth.AuthDataSource

class GetCartProducts(
    val authDataSource: AuthDataSource,
    val cartDataSource: CartService
) : UseCase<SharedInstanceHolder, Single<List<CartProduct>>>() {
    /**
     * The params are ignored. The loadProfile result is passed on as the authorisation flag to
     * getCartProducts, with both remaining flags fixed to true.
     */
    override fun execute(params: SharedInstanceHolder): Single<List<CartProduct>> =
        authDataSource.loadProfile()
            .flatMap { isUserAuth ->
                cartDataSource.getCartProducts(
                    isUserAuth,
                    true,
                    true
                )
            }
}
