/*
 * A Dagger Factory that builds a SubscriptionRepository from a Network provider and the
 * subscription API provider, making a new repository on every get().
 */
package app.subscription2

import app.di5.AppComponent2
import javax.inject.Provider
import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.profile.subscriptions.SubscriptionApi
import ru.dalvoza.data.profile.subscriptions.SubscriptionRepository as SubscriptionRepositoryImpl

class SubscriptionRepositoryProvider(
    network: DataSourceProvider<Network>,
    subscriptionApi: AppComponent2.SubscriptionApiProvider
) : Factory<SubscriptionRepositoryImpl> {
    val network: Provider<Network> = network
    /**
     * The constructor takes AppComponent2.SubscriptionApiProvider but stores it as
     * Provider<SubscriptionApi>, so that class must be such a provider for this to compile.
     */
    val subscriptionApi: Provider<SubscriptionApi> = subscriptionApi

    override fun get(): SubscriptionRepositoryImpl {
        return SubscriptionRepositoryImpl(network.get(), subscriptionApi.get())
    }
}
