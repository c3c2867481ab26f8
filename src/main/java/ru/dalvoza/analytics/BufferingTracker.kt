/*
 * Gates analytics events on a persisted on/off flag, which defaults to off. While the flag is on,
 * events go to the composite tracker; while it is off, they are queued in memory. A NoTrackEvent
 * only switches the flag and is never forwarded itself.
 */
package ru.dalvoza.analytics

import app.analytics.events.AnalyticsEvent
import app.analytics.events.NoTrackEvent
import app.logging.Logger
import ru.dalvoza.data.storage.BoolPref
import ru.dalvoza.data.storage.KeyValueStorage

class BufferingTracker(
    private val delegated: CompositeTracker,
    private val storage: KeyValueStorage,
    private val logger: Logger
) : EventTracker {
    private val enabledPref: BoolPref = storage.getBoolPref("PREF_ANALYTICS_ENABLED", defaultValue = false)

    // Events kept while analytics are disabled, sent once they get enabled
    private val pendingEvents = arrayListOf<AnalyticsEvent>()

    private var enabled by enabledPref

    override fun track(event: AnalyticsEvent) {
        if (event is NoTrackEvent) {
            logger.logDebug("SetAnalyticsEnabled: ${event.enabled}")

            enabled = event.enabled
            if (enabled) {
                // Replays queued events in arrival order, and the queue is cleared only after
                // every one has been sent.
                pendingEvents.forEach { delegated.track(it) }
                pendingEvents.clear()
            }
            return
        }

        if (enabled) {
            delegated.track(event)
        } else {
            logger.logDebug("Analytics disabled. putting event into cache $event")
            pendingEvents.add(event)
        }
    }
}
