package app.di3

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext
import spay.sdk.internal.PaymentTokenWithOrderIdContinuation

class PaymentProcessor(
  val sPayRepository: PaymentApi,
  val sPaySdkReducer: DeliveryAddressResult
) : android.support.v4.media.a_2<PaymentTokenWithOrderIdParams>() {
  /**
   * A new retry flag is created on every call and shared with the continuation, so retry state
   * never carries over between intents.
   */
  override suspend fun e(intent: PaymentTokenWithOrderIdParams, context: kotlinx.coroutines.b0_2) {
    val hasRetryPayment = Ref.BooleanRef()
    withContext(
      context + kotlinx.coroutines.h0_2.b(),
      PaymentTokenWithOrderIdContinuation(this, intent, hasRetryPayment, context, null)
    )
  }
}
