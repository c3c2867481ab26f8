package app.subscription

import io.reactivex.Completable
import io.reactivex.Single
import ru.dalvoza.domain.profile.subscriptions.SubscriptionType

/**
 * Управление подпиской
 */
interface SubscriptionDataSource {

  /**
   * Подписаться на [type]
   */
  fun subscribe(
    type: SubscriptionType,
    subscriptionId: String
  ): Completable

  /**
   * Returns the subscription status for the given type.
   */
  fun getStatus(
    type: SubscriptionType
  ): Single<List<SubscriptionItem>>

  /**
   * Отписаться от подписки
   */
  fun unsubscribe(
    type: SubscriptionType,
    subscriptionId: String
  ): Completable

  /**
   * Отписаться от всех подписок заданного типа
   */
  fun unsubscribeAll(
    type: SubscriptionType
  ): Completable
}
