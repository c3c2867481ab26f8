/*
 * Forwards analytics events to AppMetrica with the Bundle converted to a map. Only events whose
 * names start with userAuth are sent, and all others are dropped.
 */
package app.metrics

import android.os.Bundle
import analytics.EventTracker2
import io.appmetrica.analytics.AppMetrica
import util.bundle.toMap

class AppMetricsReporter() : EventTracker2 {

    override fun trackEvent(eventParameters: Bundle, eventName: String) {
        //отправляем в AppMetrica только события авторизации
        if (eventName.startsWith("userAuth")) {
            val params = eventParameters.toMap()
            AppMetrica.reportEvent(eventName, params)
        }
    }
}
