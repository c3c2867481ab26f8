package ru.dalvoza.analytics

import di.AnalyticsComponent
import di.Dependencies

object DalvozaAnalytics {
    /**
     * Must be assigned before sender is first read, or the lateinit access throws.
     */
    lateinit var dependencies: Dependencies

    val sender: DalvozaAnalyticsSender by lazy {
        // Builds the component on first use, then reuses it
        AnalyticsComponent.init(dependencies)
        AnalyticsComponent.INSTANCE.dalvozaAnalyticsSender()
    }
}
