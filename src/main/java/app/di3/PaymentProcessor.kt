/*
 * Runs the token-with-order-id payment step on the given dispatcher combined with a fresh
 * SupervisorJob, so one failing child does not cancel its siblings. A new BooleanRef, starting
 * false, is passed to the continuation block together with this processor, the params and the
 * dispatcher.
 */
package app.di3

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import spay.sdk.internal.UseCase
import spay.sdk.internal.PaymentTokenWithOrderIdContinuation

internal class PaymentProcessor(
  val sPayRepository: PaymentApi,
  val sPaySdkReducer: ActionHandler
) : UseCase<PaymentTokenWithOrderIdParams>() {
  override suspend fun e(intent: PaymentTokenWithOrderIdParams, context: CoroutineDispatcher) {
    val hasRetryPayment = Ref.BooleanRef()
    withContext(
      context + SupervisorJob(),
      PaymentTokenWithOrderIdContinuation(this, intent, hasRetryPayment, context)
    )
  }
}
