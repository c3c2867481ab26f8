/*
 * A Dagger factory for UnsubscribeAllUseCase that resolves the SubscriptionDataSource provider
 * lazily, on get.
 */
package app.subscription

import dagger.internal.Factory
import javax.inject.Provider

class UnsubscribeAllUseCaseFactory(
  subscriptionDataSource: Provider<SubscriptionDataSource>
) : Factory<UnsubscribeAllUseCase> {

  val subscriptionDataSourceProvider: Provider<SubscriptionDataSource> = subscriptionDataSource

  /**
   * Each call fetches the data source anew and builds a new use case.
   */
  override fun get(): UnsubscribeAllUseCase {
    val subscriptionDataSource = subscriptionDataSourceProvider.get()
    return UnsubscribeAllUseCase(subscriptionDataSource)
  }
}
