/*
 * Wires the shared data-layer graph by hand in Dagger's provider style. Each dependency is a
 * javax.inject.Provider, and those wrapped by DoubleCheck.provider (imported under both
 * ProviderFactory and ProvidersHelper) are built on first get and then cached for the component's
 * life. Parent components supply the raw inputs, such as context, JSON serializer, Gson,
 * schedulers, preferences, network settings and the OkHttp configurer. These feed the auth, server
 * URL, region and company holders, then the interceptors, then the OkHttpClient, then Retrofit,
 * then the Retrofit-backed APIs. Fields must stay in declaration order because each reads
 * providers declared above it, and AppComponent and PlatformServices calls are delegated to the
 * constructor components.
 */
package ru.dalvoza.data.di.common

import android.content.Context
import android.content.SharedPreferences
import appinfo.ApplicationInfo
import com.google.gson.Gson
import app.di2.AppComponent
import app.config.remote.AuthApi as AppInfoHolder
import config.AppInfoHolderProvider
import app.config.remote.AuthHolder
import app.config.remote.SharedPreferencesProvider as AuthHolderProvider
import app.config.remote.CompanyHolder
import config.CompanyHolderProvider
import app.config.remote.NetworkConfig
import app.config.remote.NetworkConfigProvider
import app.config.remote.RegionHolderProvider
import javax.inject.Provider as DataSourceProvider
import dagger.internal.DoubleCheck as ProviderFactory
import dagger.internal.DoubleCheck as ProvidersHelper
import app.logging.Logger
import platform.PlatformServices
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.di.common.CustomerComponentProvider as AppOkHttpConfigurerProvider
import ru.dalvoza.data.auth.RegionHolder
import ru.dalvoza.data.di.DeviceRegistrationHolderModule
import ru.dalvoza.data.di.DeviceRegistrationResetFactory
import ru.dalvoza.data.di.DeviceRegistrationStorageFactory
import ru.dalvoza.data.network.ForbiddenInterceptor
import ru.dalvoza.data.network.ForbiddenInterceptorFactory
import ru.dalvoza.data.network.HeadersInterceptorFactory
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.network.NetworkFactory
import ru.dalvoza.data.network.NetworkSettings
import ru.dalvoza.data.order.OrderApi
import ru.dalvoza.data.order.OrderApiProvider2 as OrderApiProvider
import ru.dalvoza.data.registration.DeviceRegistrationApiProvider
import ru.dalvoza.data.registration.DeviceRegistrationPrefs
import ru.dalvoza.data.registration.DeviceRegistrationStorage
import ru.dalvoza.data.registration.FcmDevicesApi
import ru.dalvoza.data.storage.KeyValueStorage
import serialization.JsonSerializer

class CommonComponentImpl(
        module: DeviceRegistrationHolderModule,
        networkModule: NetworkModule,
        private val parentComponent: AppComponent,
        private val preferencesComponent: PreferencesComponent,
        private val networkComponent: NetworkSettingsProvider,
        customerComponent: AppOkHttpConfigurerProvider,
        private val externalComponent: PlatformServices,
) : CommonComponent, AppComponent by parentComponent, PlatformServices by externalComponent {

    /**
     * This provider is not cached, so every get re-reads networkSettings from networkComponent.
     */
    private val networkSettings = HttpConfigProvider(networkComponent)
    private val contextProvider = ContextProvider(parentComponent)
    /**
     * Uncached, but the holders built on it below are cached, so each holder keeps the preferences
     * it got first.
     */
    private val sharedPreferencesProvider = SharedPreferencesProvider(preferencesComponent)
    /**
     * One AuthHolder per component, shared by the header interceptor, the OkHttp client and the
     * authHolder getter.
     */
    private val authHolderProvider = ProvidersHelper.provider<AuthHolder>(AuthHolderProvider(sharedPreferencesProvider))
    private val serverUrlHolderProvider = ProvidersHelper.provider<NetworkConfig>(NetworkConfigProvider(sharedPreferencesProvider, networkSettings))
    private val jsonSerializerProvider = JsonSerializerProvider(component = parentComponent)
    /**
     * The forbidden interceptor depends only on the JSON serializer, so it can be built before the
     * client.
     */
    private val forbiddenInterceptor = ProvidersHelper.provider<ForbiddenInterceptor>(ForbiddenInterceptorFactory(jsonSerializerProvider))
    /**
     * The same cached registry goes to OkHttpClientFactory below and backs forbiddenSubscriber, so
     * listeners registered through the getter live in the registry the client was given.
     */
    private val forbiddenSubscriberProvider = ProvidersHelper.provider<ForbiddenListenerRegistry>(ForbiddenListenerRegistryFactory)
    private val okhttpSettingsIntegrator = CustomerComponentProvider(customerComponent)
    private val regionHolderProvider = ProvidersHelper.provider<RegionHolder>(RegionHolderProvider(sharedPreferencesProvider, jsonSerializerProvider))
    private val companyHolderProvider = ProvidersHelper.provider<CompanyHolder>(CompanyHolderProvider(sharedPreferencesProvider))
    private val loggerFactoryProvider = LoggerFactoryProvider(component = parentComponent)
    /**
     * Cached so the header interceptor and deviceRegistrationReset get one storage instance, and a
     * reset clears the state the headers read.
     */
    private val deviceRegistrationStorageProvider = ProvidersHelper.provider<DeviceRegistrationStorage>(
        DeviceRegistrationStorageFactory(
            module = module,
            context = contextProvider,
            sharedPreferences = sharedPreferencesProvider,
            jsonSerializer = jsonSerializerProvider,
            loggerFactory = loggerFactoryProvider
        )
    )
    private val analyticsProvider = AnalyticsProvider(parentComponent)
    /**
     * This factory is left without DoubleCheck; its inputs are the cached holders and storage
     * above, so anything it builds reads the same region, company, auth and registration state.
     */
    private val headersInterceptor = HeadersInterceptorFactory(networkSettings, regionHolderProvider,
        companyHolderProvider, authHolderProvider, deviceRegistrationStorageProvider, analyticsProvider)

    /**
     * Cached so Retrofit and every API built from it share one OkHttpClient; the client's inputs
     * include both interceptors, the forbidden registry and the customer configurer.
     */
    private val okHttpClient = ProvidersHelper.provider<OkHttpClient>(
        OkHttpClientFactory(
        networkModule,
        contextProvider,
        networkSettings,
        authHolderProvider,
        serverUrlHolderProvider,
        forbiddenInterceptor,
        forbiddenSubscriberProvider,
        okhttpSettingsIntegrator,
        headersInterceptor
    )
    )

    private val gsonProvider = GsonProvider(parentComponent)
    private val schedulersProvider = SchedulersProvider(parentComponent)
    /**
     * Cached Retrofit built from the single client, the parent's Gson and schedulers; the
     * registration, app info and order APIs below all derive from it.
     */
    private val retrofitProvider = ProvidersHelper.provider<Retrofit>(
        RetrofitFactory(
        networkModule, networkSettings,
        okHttpClient, gsonProvider, schedulersProvider
    )
    )

    /**
     * The network service needs only context and the JSON serializer, and no HTTP client.
     */
    private val networkServiceProvider = ProvidersHelper.provider<Network>(
        NetworkFactory(contextProvider, jsonSerializerProvider)
    )

    private val registrationServiceProvider = ProviderFactory.provider<FcmDevicesApi>(DeviceRegistrationApiProvider(retrofitProvider))

    /**
     * It receives the cached storage provider, so its reset lambda captures the same storage
     * returned by deviceRegistrationStorage.
     */
    private val deviceRegistrationReset = ProvidersHelper.provider<DeviceRegistrationPrefs>(
        DeviceRegistrationResetFactory(
            module = module,
            context= contextProvider,
            deviceRegistrationStorage = deviceRegistrationStorageProvider
        )
    )

    private val appInfoHolder = ProviderFactory.provider<AppInfoHolder>(
        AppInfoHolderProvider(retrofitProvider)
    )

    private val orderRepositoryProvider = ProviderFactory.provider<OrderApi>(
        OrderApiProvider(retrofitProvider)
    )


    override val authHolder: AuthHolder
        get() = authHolderProvider.get()
    override val forbiddenSubscriber: ForbiddenListenerRegistry
        get() = forbiddenSubscriberProvider.get()

    override val networkService: Network
        get() = networkServiceProvider.get()

    override val deviceRegistrationStorage: DeviceRegistrationStorage
        get() = deviceRegistrationStorageProvider.get()

    override val companyHolder: CompanyHolder
        get() = companyHolderProvider.get()

    override val registrationService: FcmDevicesApi
        get() = registrationServiceProvider.get()

    override val serverUrlHolder: NetworkConfig
        get() = serverUrlHolderProvider.get()

    override val retrofit: Retrofit
        get() = retrofitProvider.get()

    /**
     * Reads networkComponent directly instead of through networkSettings; both paths return the
     * same property.
     */
    override val httpConfig: NetworkSettings
        get() = networkComponent.networkSettings

    override val orderRepository: OrderApi
        get() = orderRepositoryProvider.get()

    override val storage: KeyValueStorage
        /**
         * No caching here; the preferences component decides whether repeated reads return one
         * instance.
         */
        get () = preferencesComponent.storage

    override val sharedPreferences: SharedPreferences
        get() = preferencesComponent.sharedPreferences

    override val regionHolder: RegionHolder
        get() = regionHolderProvider.get()

    override val appInfo: AppInfoHolder
        get() = appInfoHolder.get()

    /**
     * This adapter and the ones after it turn a component accessor into a Provider; none cache, so
     * each get calls the accessor again.
     */
    class HttpConfigProvider(private val component: NetworkSettingsProvider) : DataSourceProvider<NetworkSettings> {
        override fun get(): NetworkSettings = component.networkSettings
    }

    class ContextProvider(private val component: AppComponent) : DataSourceProvider<Context> {
        override fun get(): Context = component.context()
    }

    class SharedPreferencesProvider(private val component: PreferencesComponent) : DataSourceProvider<SharedPreferences> {
        override fun get(): SharedPreferences = component.sharedPreferences
    }

    class JsonSerializerProvider(private val component: AppComponent) : DataSourceProvider<JsonSerializer> {
        override fun get(): JsonSerializer = component.jsonSerializer()
    }

    class SchedulersProvider(private val component: AppComponent) : DataSourceProvider<RxSchedulers> {
        override fun get(): RxSchedulers = component.eventBus()
    }

    class GsonProvider(private val component: AppComponent) : DataSourceProvider<Gson> {
        override fun get(): Gson = component.gson()
    }

    class AnalyticsProvider(private val component: AppComponent) : DataSourceProvider<ApplicationInfo> {
        override fun get(): ApplicationInfo = component.database()
    }

    class CustomerComponentProvider(private val component: AppOkHttpConfigurerProvider) : DataSourceProvider<OkHttpConfigurer> {
        override fun get(): OkHttpConfigurer = component.customerComponent
    }

    /**
     * Public nested type so DeviceRegistrationStorageFactory can take it as its logger factory
     * argument.
     */
    class LoggerFactoryProvider(private val component: AppComponent) : DataSourceProvider<Logger.LoggerFactory> {
        override fun get() = component.authStateHolder()
    }
}
