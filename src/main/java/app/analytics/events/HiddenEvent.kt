package app.analytics.events

/**
 * An identifier of the client, reported as a user property, not as an event.
 */
data class HiddenEvent(val clientId: String) : AnalyticsEvent()
