/*
 * Builds the analytics configuration from remote config values, falling back key by key to a
 * supplied default configuration. A failed fetch is recovered through ErrorFallbackMapper, built
 * with this provider. The Single is created lazily once, so every getConfiguration call returns
 * the same instance.
 */
package ru.dalvoza.analytics.configuration

import app.prefs.Preferences
import io.reactivex.Single
import ru.dalvoza.analytics.EventFilter
import ru.dalvoza.analytics.domain.AnalyticsConfiguration
import ru.dalvoza.analytics.domain.ConfigurationProvider
import ru.dalvoza.data.common.RemoteConfigApi

public class RemoteConfigAnalyticsConfigurationProvider(public val remoteConfigDataSource: RemoteConfigApi, public val defaultConfig: AnalyticsConfiguration, public val alwaysEnabled: Boolean) : ConfigurationProvider {
    @Suppress("UNCHECKED_CAST")
    private val configuration: Lazy<Single<AnalyticsConfiguration>> = lazy {
        // The mapping lambda is wrapped in EventFilter, whose apply casts its result to
        // AnalyticsConfiguration.
        remoteConfigDataSource.fetchConfig().map(EventFilter { value ->
            val config = value as Preferences
            // When alwaysEnabled is true, gathering, upload and immediate sending are forced on
            // whatever the remote values say. Upload job constraints always come from the default
            // because no remote key exists for them. Durations are read from keys ending in
            // _millis.
            AnalyticsConfiguration((alwaysEnabled || config.getBoolean("qa_analytics_gathering_enabled", defaultConfig.analyticsGatheringEnabled)), (alwaysEnabled || config.getBoolean("qa_analytics_upload_enabled", defaultConfig.analyticsUploadEnabled)), config.getDuration("qa_analytics_send_interval_millis", defaultConfig.sendInterval), config.getDuration("qa_analytics_send_flex_interval_millis", defaultConfig.sendFlexInterval), config.getDuration("qa_analytics_database_write_buffer_timeout_millis", defaultConfig.databaseWriteBufferTimeout), defaultConfig.uploadJobConstraintsConfiguration, config.getInt("qa_analytics_event_limit_per_request", defaultConfig.eventLimitPerRequest), config.getInt("qa_analytics_request_limit_per_work", defaultConfig.requestLimitPerWork), config.getDuration("qa_analytics_min_delay_between_one_work_requests_millis", defaultConfig.minDelayBetweenOneWorkRequests), config.getDuration("qa_analytics_max_delay_between_one_work_requests_millis", defaultConfig.maxDelayBetweenOneWorkRequests), (alwaysEnabled || config.getBoolean("qa_analytics_send_immediately", defaultConfig.sendImmediately)), config.getDuration("qa_analytics_send_immediately_buffer_timeout_millis", defaultConfig.sendImmediatelyBufferTimeout))
        }).onErrorReturn(ErrorFallbackMapper(this)) as Single<AnalyticsConfiguration>
    }
    /**
     * The first call builds the Single; later calls reuse it.
     */
    override fun getConfiguration(): Single<AnalyticsConfiguration> = configuration.value

    /**
     * Creates providers from a default configuration and an alwaysEnabled flag; the remote data
     * source is not one of its parameters.
     */
    public interface ConfigurationProviderFactory {
        public abstract fun create(defaultConfig: AnalyticsConfiguration, alwaysEnabled: Boolean): RemoteConfigAnalyticsConfigurationProvider
    }
}
