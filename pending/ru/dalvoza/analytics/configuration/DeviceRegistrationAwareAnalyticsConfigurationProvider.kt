package ru.dalvoza.analytics.configuration

import io.reactivex.internal.operators.observable.g0_2
import io.reactivex.internal.operators.single.SingleMap
import ru.dalvoza.analytics.SwitchMapper
import ru.dalvoza.analytics.domain.AnalyticsConfiguration
import ru.dalvoza.analytics.domain.ConfigurationProvider
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource

internal class DeviceRegistrationAwareAnalyticsConfigurationProvider(
    private val deviceRegistrationDataSource: DeviceRegistrationDataSource,
    delegatedProvider: RemoteConfigAnalyticsConfigurationProvider
) : ConfigurationProvider {

    /**
     * Each configuration is paired with whether a registration is present, then the flag is
     * dropped, so registration changes only trigger a fresh emission of the delegated
     * configuration.
     */
    private val deviceRegistrationAwareConfiguration = SingleMap(
        yh.v_2.o(
            delegatedProvider.getConfiguration(),
            g0_2(
                SingleMap(
                    deviceRegistrationDataSource.registrationChanges,
                    SwitchMapper(1) { registration: Any? -> registration != null }
                )
                    .n()
                    .q()
            )
        ) { configuration: AnalyticsConfiguration, hasRegistrationId: Boolean ->
            configuration to hasRegistrationId
        },
        ConfigurationSwitchMapper(0) { (config, _): Pair<AnalyticsConfiguration, Boolean> ->
            config
        }
    )

    /**
     * Every call returns the same composed stream instance built at construction.
     */
    override fun getConfiguration(): yh.v_2<AnalyticsConfiguration> = deviceRegistrationAwareConfiguration
}
