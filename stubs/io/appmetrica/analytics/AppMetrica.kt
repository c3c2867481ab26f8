/*
 * Stands for Yandex AppMetrica's SDK (io.appmetrica.analytics). The served SDK refuses the app's
 * placeholder API key at the start ("YOUR_APPMETRICA_API_KEY", where the maker's own key, which can't be had,
 * belongs) and would send events to Yandex's servers. This stand-in keeps the reported events in memory once
 * activated.
 */
package io.appmetrica.analytics

import android.content.Context

class AppMetricaConfig private constructor() {

    /** The API key names the account that the SDK reports to; the stand-in reports nowhere and keeps none. */
    class Builder internal constructor(@Suppress("UNUSED_PARAMETER") apiKey: String) {
        fun build() = AppMetricaConfig()
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}

object AppMetrica {

    private var config: AppMetricaConfig? = null

    /** The events reported since activation, in order: name and attributes. */
    val reportedEvents = mutableListOf<Pair<String, Map<String, Any?>?>>()

    @JvmStatic
    fun activate(context: Context, config: AppMetricaConfig) {
        this.config = config
    }

    @JvmStatic
    fun reportEvent(eventName: String, attributes: Map<String, Any?>?) {
        if (config != null) synchronized(reportedEvents) { reportedEvents += eventName to attributes }
    }
}
