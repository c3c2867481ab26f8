/*
 * Merges an analytics configuration with the device's registration state. For unregistered devices
 * it turns upload off and logs an error-report message each time it runs. Every other setting is
 * copied unchanged.
 */
package ru.dalvoza.analytics.configuration

import logging.ErrorReporter
import ru.dalvoza.analytics.domain.AnalyticsConfiguration

internal object DeviceRegistrationAwareAnalyticsConfigurationProviderDeviceRegistrationAwareConfigurationClosure : (Pair<AnalyticsConfiguration, Boolean>) -> AnalyticsConfiguration {
    override fun invoke(pair: Pair<AnalyticsConfiguration, Boolean>): AnalyticsConfiguration {
        val configuration = pair.first
        val isDeviceRegistered = pair.second
        if(!isDeviceRegistered) {
            ErrorReporter.tag("Analytics")
            ErrorReporter.log("App has no device registration id present so analytics upload is disabled.")
        }
        // Upload stays on only if the device is registered and the configuration allows upload;
        // for example, upload enabled but not registered gives false. Gathering is never touched
        // here.
        return AnalyticsConfiguration(configuration.analyticsGatheringEnabled, isDeviceRegistered && configuration.analyticsUploadEnabled, configuration.sendInterval, configuration.sendFlexInterval, configuration.databaseWriteBufferTimeout, configuration.uploadJobConstraintsConfiguration, configuration.eventLimitPerRequest, configuration.requestLimitPerWork, configuration.minDelayBetweenOneWorkRequests, configuration.maxDelayBetweenOneWorkRequests, configuration.sendImmediately, configuration.sendImmediatelyBufferTimeout)
    }
}
