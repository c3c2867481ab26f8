/*
 * Supplies CreateOrder for Dagger: every get() call takes one value from each of the five
 * providers and passes them to a new CreateOrder.
 */
package ru.dalvoza.domain.order

import appinfo.ApplicationInfo
import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.cart.CartService

class CreateOrderFactory(
        private val dispatchers: Provider<CoroutineDispatchers>,
        private val applicationInfo: Provider<ApplicationInfo>,
        private val authDataSource: Provider<AuthDataSource>,
        private val orderDataSource: Provider<OrderDataSource>,
        private val cartDataSource: Provider<CartService>
) : Factory<CreateOrder> {
    override fun get(): CreateOrder {
        // Argument order must match CreateOrder's constructor: dispatchers, application info, auth
        // source, order source, then the CartService held in cartDataSource.
        return CreateOrder(
                dispatchers.get() as CoroutineDispatchers,
                applicationInfo.get() as ApplicationInfo,
                authDataSource.get() as AuthDataSource,
                orderDataSource.get() as OrderDataSource,
                cartDataSource.get() as CartService
        )
    }
}
