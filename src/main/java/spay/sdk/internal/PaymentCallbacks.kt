/*
 * Declares an empty listener marker and an event singleton common to the payment view models.
 */
package spay.sdk.internal

/** What a payment screen's view model reports to ([BaseSPayViewModel.listener]). */
interface PaymentCallbacks {
    interface Listener
}

/** An event that every payment screen's view model takes ([BaseSPayViewModel]). */
object CommonEvent : AnalyticsTracker.Event
