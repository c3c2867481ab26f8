/*
 * A use case that removes every subscription of one type by delegating to
 * SubscriptionDataSource.unsubscribeAll.
 */
package app.subscription

import io.reactivex.Completable
import ru.dalvoza.domain.InputSource
import ru.dalvoza.domain.profile.subscriptions.SubscriptionType

class UnsubscribeAllUseCase(
  val subscriptionDataSource: SubscriptionDataSource
) : InputSource<UnsubscribeAllUseCase.Params>() {

  class Params(
    val type: SubscriptionType
  )

  /**
   * Only the type is passed on, and the data source's Completable is returned as is.
   */
  override fun produce(params: Params): Completable {
    return subscriptionDataSource.unsubscribeAll(params.type)
  }
}
