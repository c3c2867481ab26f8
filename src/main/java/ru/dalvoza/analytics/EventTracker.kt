/*
 * Common contract for sinks that accept a single analytics event.
 */
package ru.dalvoza.analytics

import app.analytics.events.AnalyticsEvent

interface EventTracker {
    fun track(event: AnalyticsEvent)
}
