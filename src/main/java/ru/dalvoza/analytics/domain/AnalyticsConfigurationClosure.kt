package ru.dalvoza.analytics.domain

// Default builder block that leaves the builder unchanged.
internal object AnalyticsConfigurationClosure : Function1<androidx.work.Constraints.Builder, Unit> {
    /**
     * Used when no configuration block is given.
     */
    override fun invoke(p1: androidx.work.Constraints.Builder) = Unit
}
