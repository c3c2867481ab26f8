/*
 * Global slot for the payment token callback; @Volatile makes a value set on one thread visible to
 * the others.
 */
package spay.sdk

import spay.sdk.api.PaymentTokenResult

/**
 * Holds the app's callbacks that the SDK hands its results to.
 */
object SPayCallbackHolder {
    object Callbacks {
        @Volatile
        var paymentTokenCallback: ((PaymentTokenResult) -> Unit)? = null
    }
}
