package app.subscription

import android.support.v4.media.BaseUseCase
import ru.dalvoza.domain.profile.subscriptions.SubscriptionType

class SubscriptionDataWrapper(
  val subscriptionDataSource: SubscriptionDataSource
) : BaseUseCase() {
  /**
   * The type argument is not stored as a property.
   */
  class SubscriptionTypeParams(type: SubscriptionType)
}
