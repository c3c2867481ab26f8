/*
 * A use case that cancels one subscription, identified by type and id, through
 * SubscriptionDataSource.unsubscribe.
 */
package app.subscription

import io.reactivex.Completable
import ru.dalvoza.domain.InputSource
import ru.dalvoza.domain.profile.subscriptions.SubscriptionType

class UnsubscribeUseCase(
  val subscriptionDataSource: SubscriptionDataSource
) : InputSource<UnsubscribeUseCase.Params>() {

  class Params(
    val type: SubscriptionType,
    val subscriptionId: String
  )

  /**
   * The type and id are forwarded unchanged, and the data source's Completable is returned
   * directly.
   */
  override fun produce(params: Params): Completable {
    return subscriptionDataSource.unsubscribe(params.type, params.subscriptionId)
  }
}
