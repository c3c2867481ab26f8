/*
 * Groups the countdown screen's events, which are also analytics events, as singletons matched by
 * identity.
 */
package spay.sdk.internal

/** The events of a screen that counts down ([CountdownViewModel]): the timer is built, run and paused. */
object CountdownContract {
    sealed interface CountdownEvent : AnalyticsTracker.Event {
        object Start : CountdownEvent
        object Resume : CountdownEvent
        object Pause : CountdownEvent
    }
}
