package analytics

import android.os.Bundle

/**
 * Receiver of named analytics events.
 */
interface EventTracker2 {
    /**
     * Track event to analytics.
     *
     * @param eventParameters parameters of the event.
     * @param eventName name of event to track.
     */
    fun trackEvent(eventParameters: Bundle, eventName: String)
}
