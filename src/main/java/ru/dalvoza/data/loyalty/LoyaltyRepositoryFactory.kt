/*
 * Dagger factory for LoyaltyRepository. Each get() pulls a dispatcher set and an API from its
 * providers and builds a new repository. The factory itself keeps no instance.
 */
package ru.dalvoza.data.loyalty

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.core.rx.CoroutineDispatchers

class LoyaltyRepositoryFactory(
    dispatchers: Provider<CoroutineDispatchers>,
    loyaltyApi: Provider<LoyaltyApi>,
) : Factory<LoyaltyRepository> {

    private val dispatchersProvider: Provider<CoroutineDispatchers> = dispatchers
    private val loyaltyApiProvider: Provider<LoyaltyApi> = loyaltyApi

    override fun get(): LoyaltyRepository =
        LoyaltyRepository(dispatchers = dispatchersProvider.get(), api = loyaltyApiProvider.get())
}
