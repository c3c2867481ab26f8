package app.subscription

import factories.Factory
import inject.Provider
import ru.dalvoza.customer.presentation.di.CustomerAppComponent

class SubscriptionDataWrapperFactory(
  subscriptionDataSource: CustomerAppComponent.StoreProvider
) : Factory<SubscriptionDataWrapper> {

  /**
   * The store provider is widened to a plain provider of the data source.
   */
  val subscriptionDataSourceProvider: Provider<SubscriptionDataSource> = subscriptionDataSource

  /**
   * Builds a new wrapper on every call.
   */
  override fun get(): SubscriptionDataWrapper {
    val subscriptionDataSource = subscriptionDataSourceProvider.get()
    return SubscriptionDataWrapper(subscriptionDataSource)
  }
}
