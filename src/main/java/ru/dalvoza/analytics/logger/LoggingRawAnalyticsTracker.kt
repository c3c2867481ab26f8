/*
 * Tracks events by writing each name and its parameters, as JSON, to the logger in one info line.
 */
package ru.dalvoza.analytics.logger

import android.os.Bundle
import analytics.EventTracker2
import app.logging.Logger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import util.bundle.toMap

class LoggingRawAnalyticsTracker(private val logger: Logger) : EventTracker2 {

    /**
     * Built on the first logged event only.
     */
    private val gson: Gson by lazy { GsonBuilder().create() }

    override fun trackEvent(eventParameters: Bundle, eventName: String) {
        // The Bundle becomes a map before Gson serializes it.
        logger.logInfo("EVENT: $eventName. PARAMS: ${gson.toJson(eventParameters.toMap())}")
    }

}
