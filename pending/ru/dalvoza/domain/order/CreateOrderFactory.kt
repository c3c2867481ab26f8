package ru.dalvoza.domain.order

import appinfo.ApplicationInfo
import app.order.di.AppComponentImpl
import inject.DataSourceProvider
import inject.Factory
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.cart.CartService

/**
 * Builds a CreateOrder from five providers, casting each result to its expected type; a provider
 * that yields another type fails with ClassCastException at get(), not at construction.
 */
class CreateOrderFactory(
        private val dispatchers: DataSourceProvider,
        private val applicationInfo: DataSourceProvider,
        private val authDataSource: AppComponentImpl.AuthRepositoryProvider,
        private val orderDataSource: AppComponentImpl.OrderRepositoryProvider,
        private val cartDataSource: AppComponentImpl.CartRepositoryProvider
) : Factory {
    override fun get(): Any {
        // A new CreateOrder is built on every get() call, from whatever each provider returns at
        // that moment.
        return CreateOrder(
                dispatchers.get() as CoroutineDispatchers,
                applicationInfo.get() as ApplicationInfo,
                authDataSource.get() as AuthDataSource,
                orderDataSource.get() as OrderDataSource,
                cartDataSource.get() as CartService
        )
    }
}
