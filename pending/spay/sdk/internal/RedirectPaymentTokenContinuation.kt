/*
 * Holds state for a suspended call to getPaymentTokenWithOrderId. When resumed, it stores the
 * outcome, marks label and re-enters that method with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package spay.sdk.internal

import android.os.Parcelable
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import spay.sdk.data.dto.MerchantDataWithOrderId
import app.di3.PaymentProcessor

class RedirectPaymentTokenContinuation(
    val viewModel: RedirectActivityViewModel,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var merchantData: MerchantDataWithOrderId? = null
    var paymentToken: String? = null
    var forceRefresh = false
    var sessionState: PaymentProcessor? = null
    var parcelable: Parcelable? = null
    var orderId: String? = null
    var savedMerchantData: MerchantDataWithOrderId? = null
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks this call as a resumption of the suspended function
        label = label or Integer.MIN_VALUE
        // Re-enters the method with this continuation, whose result and marked label were set just
        // before.
        return viewModel.getPaymentTokenWithOrderId(null, false, this)
    }
}
