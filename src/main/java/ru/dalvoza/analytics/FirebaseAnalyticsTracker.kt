/*
 * Forwards events to Firebase by name, but only names on a fixed allow-list, which holds just the
 * screen-view name, and drops all others.
 */
package ru.dalvoza.analytics

import analytics.EventTracker2
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import firebase.FirebaseAnalyticsProvider
import ru.dalvoza.analytics.constants.AnalyticsEventName

class FirebaseAnalyticsTracker : EventTracker2 {
    private val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalyticsProvider.get() }
    private val supportedEvents: List<String> by lazy {
        listOf(
            AnalyticsEventName.SCREEN_VIEW
        ).map { it.eventName }
    }

    override fun trackEvent(eventParameters: Bundle, eventName: String) {
        if (eventName in supportedEvents) {
            // Firebase receives a copy of the parameters, so the caller's Bundle itself is not
            // handed over.
            val newBundle = Bundle(eventParameters)
            firebaseAnalytics.logEvent(eventName, newBundle)
        }
    }
}
