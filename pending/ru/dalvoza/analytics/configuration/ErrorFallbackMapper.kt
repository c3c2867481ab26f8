package ru.dalvoza.analytics.configuration

import ci.f_2
import ru.dalvoza.analytics.domain.AnalyticsConfiguration

internal class ErrorFallbackMapper(
    private val provider: RemoteConfigAnalyticsConfigurationProvider
) : f_2<Throwable, AnalyticsConfiguration> {
    /**
     * Any error is logged and replaced by the provider's default configuration, so the stream
     * never fails here.
     */
    override fun apply(error: Throwable): AnalyticsConfiguration {
        ju.a_2.a.d(error)
        return provider.defaultConfig
    }
}
