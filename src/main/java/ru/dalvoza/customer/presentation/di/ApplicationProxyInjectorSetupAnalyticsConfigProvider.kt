/*
 * Builds the analytics configuration provider when AppComponentDelegate first asks for it, serving
 * as the initializer of that lazy value. It starts from a default AnalyticsConfiguration and lets
 * the remote-config factory wrap it. It then wraps that provider in one that also consults device
 * registration from the data component.
 */
package ru.dalvoza.customer.presentation.di

import ru.dalvoza.analytics.configuration.DeviceRegistrationAwareAnalyticsConfigurationProvider
import ru.dalvoza.analytics.configuration.RemoteConfigAnalyticsConfigurationProvider
import ru.dalvoza.analytics.domain.AnalyticsConfiguration
import ru.dalvoza.data.di.DataComponentImpl

class ApplicationProxyInjectorSetupAnalyticsConfigProvider(
    private val injector: AppComponentDelegate,
    private val configurationProviderFactory: RemoteConfigAnalyticsConfigurationProvider.ConfigurationProviderFactory,
    private val domain: DataComponentImpl
) : () -> DeviceRegistrationAwareAnalyticsConfigurationProvider {
    override fun invoke(): DeviceRegistrationAwareAnalyticsConfigurationProvider {
        val defaultConfiguration = AnalyticsConfiguration()
        val appInfo = injector.applicationInfo()
        val isDebugMode = appInfo.isDebug()
        appInfo.getFlavor()
        // When isDebug reports true, the remote provider is created with alwaysEnabled set to
        // true.
        val remoteConfigurationProvider = configurationProviderFactory
            .create(defaultConfig = defaultConfiguration, alwaysEnabled = isDebugMode)

        return DeviceRegistrationAwareAnalyticsConfigurationProvider(
            deviceRegistrationDataSource = domain.registrationDomain(),
            delegatedProvider = remoteConfigurationProvider
        )
    }
}
