package app.subscription

import factories.Factory
import inject.Provider
import ru.dalvoza.customer.presentation.di.CustomerAppComponent

class SubscribeUseCaseFactory(
  subscriptionDataSource: CustomerAppComponent.StoreProvider
) : Factory<SubscribeUseCase> {

  val subscriptionDataSourceProvider: Provider<SubscriptionDataSource> = subscriptionDataSource

  /**
   * Every call yields a new use case over the current data source.
   */
  override fun get(): SubscribeUseCase {
    val subscriptionDataSource = subscriptionDataSourceProvider.get()
    return SubscribeUseCase(subscriptionDataSource)
  }
}
