/*
 * Each entry carries the exact string sent as the event's name.
 */
package ru.dalvoza.analytics.constants

/**
 * Names of the events sent to the trackers.
 */
enum class AnalyticsEventName(val eventName: String) {
    SCREEN_VIEW("screen_view")
}
