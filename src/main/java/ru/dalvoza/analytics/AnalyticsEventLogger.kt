/*
 * Turns a tracked event's bundle into a stored analytics event and pushes it onto the shared
 * sender's event publisher. DalvozaAnalytics must be initialized first; otherwise the call throws.
 */
package ru.dalvoza.analytics

import android.os.Bundle
import analytics.EventTracker2
import ru.dalvoza.analytics.constants.AnalyticsEventName
import ru.dalvoza.analytics.data.db.DalvozaAnalyticsEvent
import util.bundle.toMap

public class AnalyticsEventLogger : EventTracker2 {
    override fun trackEvent(eventParameters: Bundle, eventName: String): Unit {
        // Screen views are renamed to qa_screen_view, and every other name passes through
        // unchanged.
        val trackedEventName = if (eventName == AnalyticsEventName.SCREEN_VIEW.eventName) "qa_screen_view" else eventName
        if (!DalvozaAnalytics.isInitialized) {
            throw IllegalStateException("DalvozaAnalytics is not initialized! Please call DalvozaAnalytics.init(configurationProvider: AnalyticsConfigurationProvider) first!".toString())
        }
        val sender = DalvozaAnalytics.sender
        val eventJson = sender.jsonSerializer.serialize(eventParameters.toMap(), DalvozaAnalyticsSenderSendEventInlinedToJsonClosure())
        // The record id is given as 0, while the uuid and timestamp come from the sender's
        // providers.
        val event = DalvozaAnalyticsEvent(0L, sender.uuidProvider.get(), trackedEventName, sender.timeProvider.now(), eventJson)
        sender.eventPublisher.onNext(event)
    }
}
