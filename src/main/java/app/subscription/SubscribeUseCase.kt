/*
 * A use case that subscribes to one subscription of a given type by delegating to
 * SubscriptionDataSource.
 */
package app.subscription

import io.reactivex.Completable
import ru.dalvoza.domain.InputSource
import ru.dalvoza.domain.profile.subscriptions.SubscriptionType

class SubscribeUseCase(
  val subscriptionDataSource: SubscriptionDataSource
) : InputSource<SubscribeUseCase.Params>() {

  class Params(
    val type: SubscriptionType,
    val subscriptionId: String
  )

  /**
   * Both params go straight to the data source, and its Completable is returned unchanged.
   */
  override fun produce(params: Params): Completable {
    return subscriptionDataSource.subscribe(params.type, params.subscriptionId)
  }
}
