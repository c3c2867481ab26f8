/*
 * Zips the remote-config configuration with a flag saying whether a registration id is present,
 * then maps that pair into the final configuration. The zip waits for both sources and fails if
 * either fails.
 */
package ru.dalvoza.analytics.configuration

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import ru.dalvoza.analytics.domain.AnalyticsConfiguration
import ru.dalvoza.analytics.domain.ConfigurationProvider
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource

class DeviceRegistrationAwareAnalyticsConfigurationProvider(
    private val deviceRegistrationDataSource: DeviceRegistrationDataSource,
    delegatedProvider: RemoteConfigAnalyticsConfigurationProvider
) : ConfigurationProvider {

    /**
     * Built once at construction, so every getConfiguration call returns this same Single, and
     * each subscription re-subscribes to both sources.
     */
    private val deviceRegistrationAwareConfiguration = Single.zip(
        delegatedProvider.getConfiguration(),
        deviceRegistrationDataSource.getRegistrationChanges()
            .map(DeviceRegistrationAwareAnalyticsConfigurationProviderWeHaveRegistrationIdClosure),
        BiFunction { configuration: AnalyticsConfiguration, hasRegistrationId: Boolean ->
            configuration to hasRegistrationId
        }
    ).map(DeviceRegistrationAwareAnalyticsConfigurationProviderDeviceRegistrationAwareConfigurationClosure)

    override fun getConfiguration(): Single<AnalyticsConfiguration> = deviceRegistrationAwareConfiguration
}
