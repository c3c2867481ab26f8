package app.subscription

import io.reactivex.Single
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.profile.subscriptions.SubscriptionType

class SubscriptionDataWrapper(
  val subscriptionDataSource: SubscriptionDataSource
) : UseCase<SubscriptionDataWrapper.SubscriptionTypeParams, Single<List<SubscriptionItem>>>() {
  /**
   * The subscriptions of one type, as the data source gives them.
   */
  class SubscriptionTypeParams(val type: SubscriptionType)

  override fun execute(params: SubscriptionTypeParams): Single<List<SubscriptionItem>> =
    subscriptionDataSource.getStatus(params.type)
}
