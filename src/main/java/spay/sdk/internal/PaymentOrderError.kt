/*
 * A closed set of loading and failure states: the two loading cases carry an index of a text, and
 * the two failures carry nothing.
 */
package spay.sdk.internal

/**
 * What the loading screen tells while a step runs (Loading, PaymentLoading with the index of its
 * text), or why a payment order could not be had.
 */
internal sealed class PaymentOrderError {
    data class Loading(val textIndex: Int) : PaymentOrderError()
    data class PaymentLoading(val textIndex: Int) : PaymentOrderError()
    object RetryLimitReached : PaymentOrderError()
    object Unknown : PaymentOrderError()
}
