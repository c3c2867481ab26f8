package ru.dalvoza.analytics

import android.content.Intent
import di.AnalyticsComponent
import di.Dependencies
import ru.dalvoza.analytics.presentation.DalvozaAnalyticsService

object DalvozaAnalytics {
    /**
     * Must be assigned by init before sender is first read.
     */
    lateinit var dependencies: Dependencies

    val isInitialized: Boolean
        get() = ::dependencies.isInitialized

    /** Keeps the app's dependencies and starts the service that uploads the stored events. */
    fun init(dependencies: Dependencies) {
        this.dependencies = dependencies
        dependencies.context().startService(Intent(dependencies.context(), DalvozaAnalyticsService::class.java))
    }

    /** The analytics' component, built on first use, then reused. */
    val component: AnalyticsComponent by lazy {
        AnalyticsComponent.init(dependencies)
        AnalyticsComponent.INSTANCE
    }

    val sender: DalvozaAnalyticsSender by lazy { component.dalvozaAnalyticsSender() }
}
