/*
 * Completion action that hands the payment token to the registered token callback, if there is
 * one, and then logs a MAC payment-token metric event.
 */
package spay.sdk.internal

import spay.sdk.SPayCallbackHolder
import spay.sdk.api.PaymentTokenResult

internal class PaymentTokenSuccessCallback(
    private val paymentState: PaymentResult2,
    private val context: FavoriteListDetailsCreator
) : () -> Unit {
    public override operator fun invoke() {
        val callback = SPayCallbackHolder.Callbacks.paymentTokenCallback
        if (callback != null) {
            callback.invoke(
                PaymentTokenResult.Success(
                    (paymentState as PaymentResult2.Success).tokenResponse.paymentToken
                )
            )
        }
        // Logged even when no callback is registered.
        context.metricsLogger.logEvent(PaymentRequestType.MAC_GET_PAYMENT_TOKEN, source = ScreenSource.MAC)
    }
}
