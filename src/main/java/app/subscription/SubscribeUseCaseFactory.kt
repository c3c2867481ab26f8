/*
 * A Dagger factory for SubscribeUseCase that resolves the data source provider lazily, at get
 * time.
 */
package app.subscription

import dagger.internal.Factory
import javax.inject.Provider

class SubscribeUseCaseFactory(
  subscriptionDataSource: Provider<SubscriptionDataSource>
) : Factory<SubscribeUseCase> {

  val subscriptionDataSourceProvider: Provider<SubscriptionDataSource> = subscriptionDataSource

  /**
   * Each call fetches the data source and returns a new use case.
   */
  override fun get(): SubscribeUseCase {
    val subscriptionDataSource = subscriptionDataSourceProvider.get()
    return SubscribeUseCase(subscriptionDataSource)
  }
}
