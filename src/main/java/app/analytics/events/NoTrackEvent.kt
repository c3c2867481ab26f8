package app.analytics.events

/**
 * Switches event tracking on or off; it is not tracked itself.
 */
data class NoTrackEvent(val enabled: Boolean) : AnalyticsEvent()
