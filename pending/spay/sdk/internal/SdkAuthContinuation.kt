/*
 * Resumable holder for getSdkAuthWithOrderId: its fields keep that function's locals between
 * suspensions, and each resumption stores the incoming result and calls the function again with
 * this object as its continuation.
 */
package spay.sdk.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import spay.sdk.data.dto.MerchantDataWithOrderId

// Holds the suspended state of RedirectActivityViewModel.getSdkAuthWithOrderId between resumptions.
internal class SdkAuthContinuation(
    private val ownerViewModel: RedirectActivityViewModel,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var viewModel: RedirectActivityViewModel? = null
    var merchantData: MerchantDataWithOrderId? = null
    var orderId: String? = null
    var redirectUrl: String? = null
    var token: String? = null
    var authCode: String? = null
    var state: String? = null
    var authStep: SPayViewModel? = null
    var result: Result<Any?>? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label while keeping its lower bits, which carry the step to
        // continue from.
        label = label or Int.MIN_VALUE
        return ownerViewModel.getSdkAuthWithOrderId(null, this)
    }
}
