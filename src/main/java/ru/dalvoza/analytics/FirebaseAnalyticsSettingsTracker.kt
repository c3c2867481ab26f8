/*
 * Turns two event types into Firebase user settings rather than logged events: IgnoredEvent sets
 * the user ID and HiddenEvent sets the qa_client_id property. Every other event is ignored, and
 * the Firebase instance is fetched lazily.
 */
package ru.dalvoza.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import app.analytics.events.AnalyticsEvent
import app.analytics.events.HiddenEvent
import app.analytics.events.IgnoredEvent
import firebase.FirebaseAnalyticsProvider

class FirebaseAnalyticsSettingsTracker : EventTracker {
    private val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalyticsProvider.get() }

    override fun track(event: AnalyticsEvent) {
        when (event) {
            is IgnoredEvent -> firebaseAnalytics.setUserId(event.userId)

            is HiddenEvent -> firebaseAnalytics.setUserProperty("qa_client_id", event.clientId)

            else -> {
                // no-op
            }
        }
    }
}
