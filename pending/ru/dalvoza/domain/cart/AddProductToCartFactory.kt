package ru.dalvoza.domain.cart

import inject.DataSourceProvider
import inject.Factory
import provider.Provider
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.auth.AuthDataSource

/**
 * Each get() builds a new AddProductToCart from the current results of the three providers.
 */
class AddProductToCartFactory(
    dispatchers: DataSourceProvider<CoroutineDispatchers>,
    authDataSource: DataSourceProvider<AuthDataSource>,
    cartDataSource: DataSourceProvider<CartService>
) : Factory<AddProductToCart> {
    private val dispatchersProvider: Provider<CoroutineDispatchers> = dispatchers
    private val authDataSourceProvider: Provider<AuthDataSource> = authDataSource
    private val cartDataSourceProvider: Provider<CartService> = cartDataSource

    override fun get() =
        AddProductToCart(
            dispatchers = dispatchersProvider.get(),
            authDataSource = authDataSourceProvider.get(),
            cartDataSource = cartDataSourceProvider.get()
        )

    companion object {
        // JvmStatic exposes create to Java as a static method. It only forwards its arguments to
        // the constructor.
        @JvmStatic
        fun create(
            dispatchers: DataSourceProvider<CoroutineDispatchers>,
            authDataSource: DataSourceProvider<AuthDataSource>,
            cartDataSource: DataSourceProvider<CartService>
        ) = AddProductToCartFactory(
                dispatchers = dispatchers,
                authDataSource = authDataSource,
                cartDataSource = cartDataSource
            )
    }
}
