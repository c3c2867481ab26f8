/*
 * Bundles the coroutine dispatchers, the auth data source and the cart service as public
 * properties.
 */
package ru.dalvoza.domain.cart

import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.auth.AuthDataSource

class AddProductToCart(
    val dispatchers: CoroutineDispatchers,
    val authDataSource: AuthDataSource,
    val cartDataSource: CartService
)
