/*
 * A Dagger factory for UnsubscribeUseCase that resolves the SubscriptionDataSource provider
 * lazily, when get runs.
 */
package app.subscription

import dagger.internal.Factory
import javax.inject.Provider

class UnsubscribeUseCaseFactory(
  subscriptionDataSource: Provider<SubscriptionDataSource>
) : Factory<UnsubscribeUseCase> {

  val subscriptionDataSourceProvider: Provider<SubscriptionDataSource> = subscriptionDataSource

  /**
   * Each call fetches the data source again and returns a new use case instance.
   */
  override fun get(): UnsubscribeUseCase {
    val subscriptionDataSource = subscriptionDataSourceProvider.get()
    return UnsubscribeUseCase(subscriptionDataSource)
  }
}
