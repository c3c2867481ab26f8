/*
 * Fans each event out to every tracker in the list, in list order.
 */
package ru.dalvoza.analytics

import app.analytics.events.AnalyticsEvent

class CompositeTracker(private val trackers: List<EventTracker>) : EventTracker {

    override fun track(event: AnalyticsEvent) {
        trackers.forEach { it.track(event) }
    }
}
