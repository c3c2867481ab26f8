package app.analytics.events

/**
 * The signed-in user's id (null after sign-out), reported as the user id, not as an event.
 */
data class IgnoredEvent(val userId: String?) : AnalyticsEvent()
