/*
 * Builds an AuthDependencies each time get() is called by taking one value from each injected
 * provider. The providers are stored unresolved, so nothing is fetched until get() runs.
 */
package ru.dalvoza.domain.auth

import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.profile.ProfileDataSource
import app.checkout.CheckDataSource
import dagger.internal.Factory
import javax.inject.Provider

/**
 * authCustomerWithToken is an AuthCustomerWithTokenFactory rather than a javax Provider, but get()
 * reads it the same way through get().
 */
class AuthDependenciesProvider(
    private val dispatchers: Provider<CoroutineDispatchers>,
    private val authDataSource: Provider<AuthDataSource>,
    private val profileDataSource: Provider<ProfileDataSource>,
    private val authCustomerWithToken: AuthCustomerWithTokenFactory,
    private val checkDataSource: Provider<CheckDataSource>,
    private val cartDataSource: Provider<CartService>,
    private val catalogDataSource: Provider<CatalogDataSource>
) : Factory<AuthDependencies> {

    override fun get(): AuthDependencies {
        // Arguments are positional and follow the AuthDependencies constructor order, and each
        // provider is resolved only at this call. Whether a value is new or shared is decided by
        // that provider.
        return AuthDependencies(
            dispatchers.get(),
            authDataSource.get(),
            profileDataSource.get(),
            authCustomerWithToken.get(),
            checkDataSource.get(),
            cartDataSource.get(),
            catalogDataSource.get()
        )
    }

}
