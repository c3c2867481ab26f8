package app.subscription

import factories.Factory
import inject.Provider
import ru.dalvoza.customer.presentation.di.CustomerAppComponent

class UnsubscribeAllUseCaseFactory(
  subscriptionDataSource: CustomerAppComponent.StoreProvider
) : Factory<UnsubscribeAllUseCase> {

  val subscriptionDataSourceProvider: Provider<SubscriptionDataSource> = subscriptionDataSource

  /**
   * Builds a new use case on every call.
   */
  override fun get(): UnsubscribeAllUseCase {
    val subscriptionDataSource = subscriptionDataSourceProvider.get()
    return UnsubscribeAllUseCase(subscriptionDataSource)
  }
}
