/*
 * A Dagger factory for SubscriptionDataWrapper that resolves the SubscriptionDataSource provider
 * only when get is called.
 */
package app.subscription

import dagger.internal.Factory
import javax.inject.Provider

class SubscriptionDataWrapperFactory(
  subscriptionDataSource: Provider<SubscriptionDataSource>
) : Factory<SubscriptionDataWrapper> {

  val subscriptionDataSourceProvider: Provider<SubscriptionDataSource> = subscriptionDataSource

  /**
   * Each call asks the provider again and wraps the result in a new wrapper.
   */
  override fun get(): SubscriptionDataWrapper {
    val subscriptionDataSource = subscriptionDataSourceProvider.get()
    return SubscriptionDataWrapper(subscriptionDataSource)
  }
}
