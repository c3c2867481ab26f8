/*
 * Keeps the tracker in a static slot, so every holder instance reads the same tracker, the one
 * last passed to onCreate.
 */
package trackers

import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.di.AnalyticsProvider

/**
 * The app's analytics tracker (the session tracker CustomerApp makes as it starts), for the
 * components built before it: they read it when they track.
 */
class AnalyticsTrackerHolder : AnalyticsProvider {

    override val analytics: EventTracker
        get() = analyticsTracker

    companion object {
        /**
         * Reading it before onCreate throws UninitializedPropertyAccessException, and a second
         * onCreate replaces the tracker for all holders.
         */
        lateinit var analyticsTracker: EventTracker

        fun onCreate(tracker: EventTracker) {
            analyticsTracker = tracker
        }
    }
}
