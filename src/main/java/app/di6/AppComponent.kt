/*
 * Builds the app-level dependency graph on top of a CommonComponent. Network API interfaces are
 * created lazily from a shared Retrofit source and cached, and every other dependency is forwarded
 * straight to the common component. RetrofitProvider hands the common component's Retrofit to each
 * API factory, and each factory is wrapped in a double-checked singleton provider. The
 * ComponentDependencies getters call get() on those providers, so each API object is built on its
 * first read and the same instance is returned afterwards.
 */
package app.di6

import android.content.Context
import android.content.SharedPreferences
import app.check.CheckApi
import app.check.RetrofitCheckApiProvider
import app.config.remote.AuthApi as AppInfo
import app.config.remote.AuthHolder
import app.config.remote.CompanyHolder
import app.config.remote.NetworkConfig
import app.delivery.DeliveryIssuingApi
import app.delivery.DeliveryIssuingApiProvider
import app.injection.MotivationApi
import app.injection.RetrofitApiProvider
import app.logging.Logger
import app.logging.Logger.LoggerFactory
import app.order.DeliveryApi
import app.order.DeliveryApiProvider
import app.platform.PlatformServicesProvider
import app.prefs.PreferencesProvider
import app.platform.PlatformServicesProvider as ResourceProvider
import app.shipment.di.ShipmentApi
import app.shipment.di.ShipmentApiProvider
import crashreport.CrashReporter as SystemInfoProvider
import appinfo.ApplicationInfo
import com.google.gson.Gson
import crashreport.CrashReporter
import delivery.DeliveryPackagingApi
import delivery.DeliveryPackagingApiFactory
import deviceregistration.DeviceRegistrationDependencies
import javax.inject.Provider as DataSourceProvider
import dagger.internal.DoubleCheck as SingletonProvider
import talnedor.LocationRepository
import referral.ReferralApi
import referral.ReferralApiProvider
import retrofit2.Retrofit
import returns.ReturnsApiProvider
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.auth.RegionHolder
import ru.dalvoza.data.auth.employee.EmployeeAuthApi
import ru.dalvoza.data.auth.employee.EmployeeAuthApiProvider
import ru.dalvoza.data.di.common.CommonComponent
import ru.dalvoza.data.di.common.ForbiddenListenerRegistry
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.network.NetworkSettings
import ru.dalvoza.data.order.OrderApi
import ru.dalvoza.data.order.OrderDeliveryApi
import ru.dalvoza.data.order.OrderDeliveryApiFactory
import ru.dalvoza.data.profile.employee.EmployeeProfileApi
import ru.dalvoza.data.profile.employee.EmployeeProfileApiProvider
import ru.dalvoza.data.registration.DeviceRegistrationStorage
import ru.dalvoza.data.registration.FcmDevicesApi
import ru.dalvoza.data.storage.KeyValueStorage
import ru.dalvoza.platform.inappupdate.InAppUpdater
import platform.PlatformServices
import serialization.JsonSerializer
import registries.ShippingRegistriesApi
import registries.ShippingRegistriesApiProvider
import shops.api.OutletApi
import shops.api.OutletApiProvider
import task.data.ActionReasonApi
import task.data.ActionReasonApiProvider
import usage.UsageTracker

/**
 * Kotlin interface delegation passes the PlatformServices members to appDependencies, so only the
 * ComponentDependencies members are written out here. appDependencies is the single source for
 * every forwarded value and for the Retrofit used by the factories.
 */
class AppComponent(@JvmField val appDependencies: CommonComponent) : ComponentDependencies, PlatformServices by appDependencies {

    /**
     * Passed to every API factory below in place of a Retrofit instance, so the factories get a
     * Provider and fetch the Retrofit from appDependencies on each get() call.
     */
    @JvmField
    val retrofitProvider = RetrofitProvider(appDependencies)

    /**
     * DoubleCheck.provider wraps the factory so that the first get() builds the EmployeeAuthApi
     * under a lock and every later get() returns that same cached object; every provider field in
     * this class follows this pattern.
     */
    @JvmField
    val employeeAuthProvider = SingletonProvider.provider<EmployeeAuthApi>(EmployeeAuthApiProvider(retrofitProvider))

    /**
     * Holds the CheckApi that checkApi returns.
     */
    @JvmField
    val authProvider = SingletonProvider.provider<CheckApi>(RetrofitCheckApiProvider(retrofitProvider))

    /**
     * Holds the DeliveryApi returned by deliveryRequestApi, not a profile API.
     */
    @JvmField
    val profileProvider = SingletonProvider.provider<DeliveryApi>(DeliveryApiProvider(retrofitProvider))

    /**
     * Holds the ActionReasonApi exposed as taskApi.
     */
    @JvmField
    val paymentProvider = SingletonProvider.provider<ActionReasonApi>(ActionReasonApiProvider(retrofitProvider))

    /**
     * Holds returns.ReturnsApi; the type of returnsApi is inferred from this provider.
     */
    @JvmField
    val cartProvider = SingletonProvider.provider<returns.ReturnsApi>(ReturnsApiProvider(retrofitProvider))

    /**
     * Holds the OutletApi served as shopsApi.
     */
    @JvmField
    val catalogProvider = SingletonProvider.provider<OutletApi>(OutletApiProvider(retrofitProvider))

    @JvmField
    val employeeProfileProvider = SingletonProvider.provider<EmployeeProfileApi>(EmployeeProfileApiProvider(retrofitProvider))

    /**
     * Holds the MotivationApi built by RetrofitApiProvider and served as motivationApi.
     */
    @JvmField
    val storeProvider = SingletonProvider.provider<MotivationApi>(RetrofitApiProvider(retrofitProvider))

    /**
     * Holds the DeliveryIssuingApi served as deliveryIssuingApi.
     */
    @JvmField
    val orderProvider = SingletonProvider.provider<DeliveryIssuingApi>(DeliveryIssuingApiProvider(retrofitProvider))

    /**
     * Holds the ShippingRegistriesApi served as shippingRegistriesApi.
     */
    @JvmField
    val deliveryProvider = SingletonProvider.provider<ShippingRegistriesApi>(ShippingRegistriesApiProvider(retrofitProvider))

    /**
     * Holds the DeliveryPackagingApi served as deliveryPackagingApi.
     */
    @JvmField
    val notificationProvider = SingletonProvider.provider<DeliveryPackagingApi>(DeliveryPackagingApiFactory(retrofitProvider))

    /**
     * Holds the ShipmentApi served as shipmentApi.
     */
    @JvmField
    val reviewProvider = SingletonProvider.provider<ShipmentApi>(ShipmentApiProvider(retrofitProvider))

    /**
     * Holds the ReferralApi served as referralApi.
     */
    @JvmField
    val favoritesProvider = SingletonProvider.provider<ReferralApi>(ReferralApiProvider(retrofitProvider))

    /**
     * Holds the OrderDeliveryApi served as orderApi. orderRepository further down is a different
     * type, OrderApi, and it comes from appDependencies, not from this provider.
     */
    @JvmField
    val orderRepositoryProvider = SingletonProvider.provider<OrderDeliveryApi>(OrderDeliveryApiFactory(retrofitProvider))

    /**
     * Every read goes through the provider, so the first access creates the API and later
     * accesses, from any thread, return the cached instance.
     */
    override val orderApi: OrderDeliveryApi get() {
        return orderRepositoryProvider.get()
    }

    override val returnsApi get() = cartProvider.get()

    override val deliveryRequestApi: DeliveryApi get() = profileProvider.get()

    override val shopsApi: OutletApi get() = catalogProvider.get()

    override val checkApi: CheckApi get() = authProvider.get()

    override val deliveryIssuingApi: DeliveryIssuingApi get() = orderProvider.get()

    override val employeeProfileApi: EmployeeProfileApi get() = employeeProfileProvider.get()

    override val employeeAuthApi: EmployeeAuthApi get() = employeeAuthProvider.get()

    override val shipmentApi: ShipmentApi get() = reviewProvider.get()

    override val taskApi: ActionReasonApi get() = paymentProvider.get()

    override val deliveryPackagingApi: DeliveryPackagingApi get() = notificationProvider.get()

    override val referralApi: ReferralApi get() = favoritesProvider.get()

    override val shippingRegistriesApi: ShippingRegistriesApi get() = deliveryProvider.get()

    override val motivationApi: MotivationApi get() = storeProvider.get()

    // Остальные зависимости берутся напрямую из общего компонента
    override val authHolder: AuthHolder get() = appDependencies.authHolder

    override val forbiddenSubscriber: ForbiddenListenerRegistry get() = appDependencies.forbiddenSubscriber

    override val locationRepository: LocationRepository get() = appDependencies.locationRepository

    override fun database(): ApplicationInfo = appDependencies.database()

    override fun rxBus(): CoroutineDispatchers = appDependencies.rxBus()

    override val networkService: Network get() = appDependencies.networkService

    override val registrationService: FcmDevicesApi get() = appDependencies.registrationService

    override val companyHolder: CompanyHolder get() = appDependencies.companyHolder

    override fun jsonSerializer(): JsonSerializer = appDependencies.jsonSerializer()

    override val locationConverter: talnedor.LocationConverter get() = appDependencies.locationConverter

    override val deviceRegistrationStorage: DeviceRegistrationStorage get() = appDependencies.deviceRegistrationStorage

    override val serverUrlHolder: NetworkConfig get() = appDependencies.serverUrlHolder

    /**
     * Same object that retrofitProvider hands to the API factories, because both read
     * appDependencies.retrofit.
     */
    override val retrofit: Retrofit get() = appDependencies.retrofit

    override fun networkClient(): UsageTracker = appDependencies.networkClient()

    override val httpConfig: NetworkSettings get() = appDependencies.httpConfig

    override val crashReporter: CrashReporter get() = appDependencies.crashReporter

    override val orderRepository: OrderApi get() = appDependencies.orderRepository

    override fun context(): Context = appDependencies.context()

    override val storage: KeyValueStorage get() = appDependencies.storage

    override fun authRepository2(): Logger = appDependencies.authRepository2()

    override val platformServicesProvider: PlatformServicesProvider get() = appDependencies.platformServicesProvider

    override val preferencesProvider: PreferencesProvider get() = appDependencies.preferencesProvider

    override val inAppUpdater: InAppUpdater get() = appDependencies.inAppUpdater

    override fun eventBus(): RxSchedulers = appDependencies.eventBus()

    /**
     * Not an override: returns the same platformServicesProvider object, typed through the
     * ResourceProvider import alias.
     */
    fun resourceProvider(): ResourceProvider = appDependencies.platformServicesProvider

    override fun authStateHolder(): LoggerFactory = appDependencies.authStateHolder()

    /**
     * Not an override either: returns appDependencies.crashReporter through the SystemInfoProvider
     * alias, so it is the same object as crashReporter.
     */
    fun systemInfoProvider(): SystemInfoProvider = appDependencies.crashReporter

    override val deviceRegistrationDependencies: DeviceRegistrationDependencies get() = appDependencies.deviceRegistrationDependencies

    override val sharedPreferences: SharedPreferences get() = appDependencies.sharedPreferences

    override val regionHolder: RegionHolder get() = appDependencies.regionHolder

    /**
     * AppInfo is the import alias of app.config.remote.AuthApi, so this forwards the common
     * component's AuthApi.
     */
    override val appInfo: AppInfo get() = appDependencies.appInfo

    override fun gson(): Gson = appDependencies.gson()

    /**
     * Not memoized: every get() reads appDependencies.retrofit again. Caching happens only in the
     * DoubleCheck wrappers around the factories.
     */
    class RetrofitProvider(@JvmField val appDependencies: CommonComponent) : DataSourceProvider<Retrofit> {
        override fun get(): Retrofit {
            return appDependencies.retrofit
        }
    }
}
