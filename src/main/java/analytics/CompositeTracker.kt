package analytics

import android.os.Bundle

/** Allow to track events for a number of trackers. */
internal class CompositeTracker(@JvmField val trackers: List<EventTracker2>) :
    EventTracker2 {
    /**
     * Calls trackers in list order with the same Bundle; an empty list tracks nothing, and an
     * exception stops later trackers.
     */
    override fun trackEvent(eventParameters: Bundle, eventName: String) {
        trackers.forEach { it.trackEvent(eventParameters = eventParameters, eventName = eventName) }
    }
}
