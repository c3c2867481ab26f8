/*
 * Declares a contract for anything that can hand out an EventTracker.
 */
package ru.dalvoza.di

import ru.dalvoza.analytics.EventTracker

interface AnalyticsProvider {
    val analytics: EventTracker
}
