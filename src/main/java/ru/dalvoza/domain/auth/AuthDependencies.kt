/*
 * A plain holder that bundles coroutine dispatchers, the auth, profile, check, cart and catalog
 * sources and the token-based customer auth object, so they can be passed as one argument.
 */
package ru.dalvoza.domain.auth

import app.checkout.CheckDataSource
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.profile.ProfileDataSource

/**
 * Each property is a read-only val set once in the constructor, with no defaults and no checks.
 */
class AuthDependencies(
    val dispatchers: CoroutineDispatchers,
    val authDataSource: AuthDataSource,
    val profileDataSource: ProfileDataSource,
    val authCustomerWithToken: AuthCustomerWithToken,
    val checkDataSource: CheckDataSource,
    val cartDataSource: CartService,
    val catalogDataSource: CatalogDataSource,
)
