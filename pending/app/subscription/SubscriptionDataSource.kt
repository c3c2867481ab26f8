package app.subscription

import io.reactivex.internal.operators.completable.CompletableResult
import io.reactivex.internal.operators.single.SingleResult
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
  ): CompletableResult

  /**
   * Returns the subscription status for the given type.
   */
  fun getStatus(
    type: SubscriptionType
  ): SingleResult

  /**
   * Отписаться от подписки
   */
  fun unsubscribe(
    type: SubscriptionType,
    subscriptionId: String
  ): CompletableResult

  /**
   * Отписаться от всех подписок заданного типа
   */
  fun unsubscribeAll(
    type: SubscriptionType
  ): CompletableResult
}
