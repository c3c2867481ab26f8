package ru.dalvoza.analytics

import di.AnalyticsComponent
import di.Dependencies

object DalvozaAnalytics {
    /**
     * Must be assigned by init before sender is first read.
     */
    lateinit var dependencies: Dependencies

    val isInitialized: Boolean
        get() = ::dependencies.isInitialized

    fun init(dependencies: Dependencies) {
        this.dependencies = dependencies
    }

    val sender: DalvozaAnalyticsSender by lazy {
        // Builds the component on first use, then reuses it
        AnalyticsComponent.init(dependencies)
        AnalyticsComponent.INSTANCE.dalvozaAnalyticsSender()
    }
}
