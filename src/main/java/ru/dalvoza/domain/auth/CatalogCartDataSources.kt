package ru.dalvoza.domain.auth

import io.reactivex.Single
import io.reactivex.functions.Function
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.catalog.CatalogDataSource

/**
 * Holds the two data sources fixed at construction.
 */
class CatalogCartDataSources(catalogDataSource: CatalogDataSource, cartDataSource: CartService) {
    val catalogDataSource: CatalogDataSource

    val cartDataSource: CartService

    init {
        this.catalogDataSource = catalogDataSource
        this.cartDataSource = cartDataSource
    }

    /**
     * After a customer signs in: the account's favourites are kept in the catalog, then the cart on
     * the server and the one on the device are merged; the session tells whether the cart changed.
     */
    fun restore(userId: String): Single<AuthSession> =
        catalogDataSource.getFavoriteProductIds()
            .flatMapCompletable(FunctionWrapper(UserDataReducerRestoreFavoritesClosure(this)))
            .andThen(cartDataSource.getCartProducts(false, false, false))
            .map(FunctionWrapper(UserDataReducerRestoreCartClosure))
            .flatMap(FunctionWrapper(UserDataReducerRestoreCartClosure2(this, userId)))


    /**
     * Adapts a Kotlin function to the RxJava Function interface.
     */
    class FunctionWrapper<T : Any, R>(function: (T) -> R) :
        Function<T, R> {
        val function: (T) -> R

        init {
            this.function = function
        }

        /**
         * The argument and result pass through unchanged.
         */
        override fun apply(t: T): R {
            return function.invoke(t)
        }
    }
}
