package ru.dalvoza.customer.presentation.di

import appinfo.ApplicationLifecycle
import ru.dalvoza.analytics.configuration.DeviceRegistrationAwareAnalyticsConfigurationProvider
import ru.dalvoza.analytics.configuration.RemoteConfigAnalyticsConfigurationProvider
import ru.dalvoza.analytics.domain.AnalyticsConfiguration
import ru.dalvoza.data.di.DataComponentImpl

/**
 * Builds the analytics configuration provider from the remote config factory, the app's debug flag
 * and the registration data source.
 */
class ApplicationProxyInjectorSetupAnalyticsConfigProvider(
    private val injector: AppComponentDelegate,
    private val configurationProviderFactory: RemoteConfigAnalyticsConfigurationProvider.ConfigurationProviderFactory,
    private val domain: DataComponentImpl
) : () -> DeviceRegistrationAwareAnalyticsConfigurationProvider {
    override fun invoke(): DeviceRegistrationAwareAnalyticsConfigurationProvider {
        // Fallback configuration handed to the remote provider, used when no remote value is
        // available.
        val defaultConfiguration = AnalyticsConfiguration(0)
        val appInfo = injector.appInfo
        // Debug mode comes from the app info, not from the build type; the buildType call's result
        // is discarded.
        val isDebugMode = ApplicationLifecycle.isDebuggable(appInfo)
        appInfo.buildType()
        val remoteConfigurationProvider = configurationProviderFactory
            .create(defaultConfiguration = defaultConfiguration, debug = isDebugMode)

        // Wraps the remote provider so configuration can take device registration into account.
        return DeviceRegistrationAwareAnalyticsConfigurationProvider(
            deviceRegistrationDataSource = domain.registrationDomain(),
            remoteConfigurationProvider = remoteConfigurationProvider
        )
    }
}
