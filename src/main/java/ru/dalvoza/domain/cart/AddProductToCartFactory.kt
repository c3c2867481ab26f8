/*
 * Builds AddProductToCart objects for Dagger. The three providers passed in are stored, and each
 * get() call takes one value from each and passes them to the constructor by name. The static
 * create method only forwards its arguments to a new factory.
 */
package ru.dalvoza.domain.cart

import javax.inject.Provider
import dagger.internal.Factory
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.auth.AuthDataSource

class AddProductToCartFactory(
    dispatchers: Provider<CoroutineDispatchers>,
    authDataSource: Provider<AuthDataSource>,
    cartDataSource: Provider<CartService>
) : Factory<AddProductToCart> {
    private val dispatchersProvider: Provider<CoroutineDispatchers> = dispatchers
    private val authDataSourceProvider: Provider<AuthDataSource> = authDataSource
    private val cartDataSourceProvider: Provider<CartService> = cartDataSource

    /**
     * Nothing is cached here, because every call asks each provider again. Whether the
     * dependencies are shared across calls depends on how those providers are scoped.
     */
    override fun get() =
        AddProductToCart(
            dispatchers = dispatchersProvider.get(),
            authDataSource = authDataSourceProvider.get(),
            cartDataSource = cartDataSourceProvider.get()
        )

    companion object {
        // @JvmStatic lets Java callers call create directly on AddProductToCartFactory instead of
        // through Companion.
        @JvmStatic
        fun create(
            dispatchers: Provider<CoroutineDispatchers>,
            authDataSource: Provider<AuthDataSource>,
            cartDataSource: Provider<CartService>
        ) = AddProductToCartFactory(
                dispatchers = dispatchers,
                authDataSource = authDataSource,
                cartDataSource = cartDataSource
            )
    }
}
