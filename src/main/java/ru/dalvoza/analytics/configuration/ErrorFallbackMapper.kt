/*
 * Turns any upstream error into the provider's default configuration after reporting it, so a
 * failed fetch still yields a usable configuration.
 */
package ru.dalvoza.analytics.configuration

import io.reactivex.functions.Function as f_2
import logging.ErrorReporter
import ru.dalvoza.analytics.domain.AnalyticsConfiguration

internal class ErrorFallbackMapper(
    private val provider: RemoteConfigAnalyticsConfigurationProvider
) : f_2<Throwable, AnalyticsConfiguration> {
    override fun apply(error: Throwable): AnalyticsConfiguration {
        ErrorReporter.d(error)
        return provider.defaultConfig
    }
}
