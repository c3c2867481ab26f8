/*
 * Bundles the analytics component, the data component and the app component into one
 * AnalyticsDependencies object. Every BaseDependencies member is forwarded to analyticsComponent
 * by delegation. The overrides here build small adapters over the data and app components on each
 * call. The analytics configuration is the one value that is kept: it is built on first request
 * and reused afterwards.
 */
package ru.dalvoza.customer.presentation.di

import app.di2.AppComponent as BaseDependencies
import app.di2.AppComponent as CoreComponent
import app.logging.ConstantTagTree
import retrofit2.Retrofit
import ru.dalvoza.analytics.configuration.DeviceRegistrationAwareAnalyticsConfigurationProvider
import ru.dalvoza.analytics.configuration.RemoteConfigAnalyticsConfigurationProvider
import ru.dalvoza.data.di.DataComponentImpl
import tracking.AnalyticsDependencies
import tracking.ApiServiceSource
import tracking.AppInitSource

class AppComponentDelegate(
    analyticsComponent: CoreComponent,
    remoteConfigFactory: RemoteConfigAnalyticsConfigurationProvider.ConfigurationProviderFactory,
    private val domainComponent: DataComponentImpl,
    appComponent: CustomerAppComponent
) : AnalyticsDependencies, BaseDependencies by analyticsComponent {

    val appComponent: AppComponent = appComponent
    val analyticsComponent: BaseDependencies = analyticsComponent
    /**
     * Kotlin lazy runs the provider's invoke once, on first access. That is what allows this to be
     * handed in during construction: invoke calls back into applicationInfo only after the object
     * is fully built.
     */
    private val analyticsConfigLazy = lazy(ApplicationProxyInjectorSetupAnalyticsConfigProvider(
        injector = this,
        configurationProviderFactory = remoteConfigFactory,
        domain = domainComponent,
    ))

    override fun getApiServiceProvider(): ApiServiceSource {
        return ApiServiceProvider(domainComponent)
    }

    override fun getAppInitProvider(): AppInitSource {
        return CompletableProvider(component = appComponent)
    }

    override fun getAnalyticsConfiguration(): DeviceRegistrationAwareAnalyticsConfigurationProvider {
        return analyticsConfigLazy.value
    }

    override fun retrofit(): Retrofit {
        return domainComponent.retrofitApi()
    }

    override fun createAnalyticsTracker(): ConstantTagTree {
        return ConstantTagTree("StoreAnalytics")
    }
}
