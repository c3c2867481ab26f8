package app.subscription

import factories.Factory
import inject.Provider
import ru.dalvoza.customer.presentation.di.CustomerAppComponent

class UnsubscribeUseCaseFactory(
  subscriptionDataSource: CustomerAppComponent.StoreProvider
) : Factory<UnsubscribeUseCase> {

  val subscriptionDataSourceProvider: Provider<SubscriptionDataSource> = subscriptionDataSource

  /**
   * Builds a new use case on every call.
   */
  override fun get(): UnsubscribeUseCase {
    val subscriptionDataSource = subscriptionDataSourceProvider.get()
    return UnsubscribeUseCase(subscriptionDataSource)
  }
}
