/*
 * Builds by hand, in the shape Dagger generates, the object graph that AppGraph exposes. Each
 * nested provider class reads one dependency from the ComponentDependencies passed in and checks
 * it for null on every get(), with no caching of its own. The init block passes those leaf
 * providers to repository factories and wraps each factory in DoubleCheck. A repository is
 * therefore built on the first get() and the same instance is returned after that. The AppGraph
 * getters and the public provider fields both read through these memoized providers, so they share
 * one instance per repository.
 */
package app.di6

import android.content.Context
import android.content.SharedPreferences
import app.auth.AuthSource
import app.check.CatalogProductCollectionProvider
import app.check.CheckApi
import app.check.CheckRepositoryProvider
import app.checkout.CheckDataSource
import app.delivery.DeliveryIssuingApi
import app.delivery.DeliveryIssuingRepository
import app.delivery.DeliveryIssuingRepositoryProvider
import app.injection.MotivationApi
import app.injection.MotivationSummaryState
import app.injection.MotivationSummaryStateFactory
import app.order.DeliveryApi
import app.order.DeliveryRepositoryProvider
import app.permission.PermissionSuppressions
import app.permission.SuppressionProvider
import app.shipment.di.ShipmentApi
import app.shipment.di.ShipmentRepository
import app.shipment.di.ShipmentRepositoryProvider
import appinfo.ApplicationInfo
import app.config.remote.AuthApi
import app.config.remote.AuthHolder
import app.config.remote.CompanyHolder
import app.config.remote.NetworkConfig as ServerUrlHolder
import delivery.DeliveryPackagingApi
import delivery.DeliveryPackagingRepository
import delivery.DeliveryPackagingRepositoryFactory
import delivery2.DeliveryDataSource
import employee.EmployeeDeviceRegistrationDataSource
import shops.EmployeeShopsDataSource
import dagger.internal.Preconditions
import serialization.JsonSerializer
import app.platform.PlatformServicesProvider as PlatformServicesTypeSource
import javax.inject.Provider as DataSourceProvider
import dagger.internal.DoubleCheck as ProvidersHelper
import referral.ReferralApi
import referral.factory.ReferralRepositoryProvider
import referral2.ReferralLinkApi
import registration.DeviceRegistrationRepositoryFactory
import registration.DeviceRegistrationRepositoryImpl
import registries.ShippingRegistriesApi
import registries.ShippingRegistriesRepository
import registries.ShippingRegistriesRepositoryFactory
import returns.ReturnsApi
import returns.ReturnsRepository
import returns.ReturnsRepositoryFactory
import ru.dalvoza.core.rx.CoroutineDispatchers as RxDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.auth.RegionHolder
import ru.dalvoza.data.auth.employee.EmployeeAuthApi
import ru.dalvoza.data.auth.employee.EmployeeAuthRepository
import ru.dalvoza.data.auth.employee.EmployeeAuthRepositoryProvider
import ru.dalvoza.data.check.CheckRepository as CheckRepositoryImpl
import ru.dalvoza.data.delivery.DeliveryRepository
import ru.dalvoza.data.di.common.ForbiddenListenerRegistry as OnForbiddenSubscriber
import ru.dalvoza.data.network.Network as NetworkService
import ru.dalvoza.data.network.NetworkSettings
import ru.dalvoza.data.order.EmployeePaymentRepository as DeliveryPaymentRepository
import ru.dalvoza.data.order.DeliveryPaymentRepositoryFactory
import ru.dalvoza.data.order.OrderDeliveryApi
import ru.dalvoza.data.order.ShopsSourceUseCaseFactory
import ru.dalvoza.data.profile.employee.EmployeeProfileApi
import ru.dalvoza.data.profile.employee.EmployeeProfileRepository
import ru.dalvoza.data.profile.employee.EmployeeProfileRepositoryProvider
import ru.dalvoza.data.referral.EmployeeReferralRepository
import ru.dalvoza.data.registration.FcmDevicesApi as DeviceRegistrationService
import ru.dalvoza.data.registration.DeviceRegistrationStorage
import ru.dalvoza.data.shop.employee.EmployeeShopsRepository
import ru.dalvoza.data.storage.KeyValueStorage
import ru.dalvoza.data.task.TaskRepository
import ru.dalvoza.domain.order.SuggestionSource
import ru.dalvoza.domain.profile.employee.ProfileDataSource
import ru.dalvoza.domain.task.TaskDataSource
import shops.api.EmployeeRepositoryProvider
import shops.api.OutletApi
import task.data.ActionReasonApi
import task.data.TaskDataSourceProvider

/**
 * The component argument is not stored as a property of this class; only the nested providers
 * capture it, so every outside dependency is looked up through one of them.
 */
class AppComponent2(component: ComponentDependencies): AppGraph {
    /**
     * Each AppGraph getter calls get() on the matching memoized provider. The first read of any of
     * them builds that repository with its chain of providers, and later reads return the same
     * object typed as the narrower interface.
     */
    override val employeeProfile: ProfileDataSource
        get() {
            return employeeProfileRepository.get()
        }
    override val authRepository: AuthSource
        get() {
            return employeeAuthRepository.get()
        }
    override val deliveryRepository: DeliveryDataSource
        get() = deliveryRepositoryProvider.get()
    override val taskDataSource: TaskDataSource
        get() = taskRepository.get()
    override val registration: EmployeeDeviceRegistrationDataSource
        get() = registrationRepository.get()
    /**
     * DeliveryPaymentRepository is the import alias of EmployeePaymentRepository, handed out here
     * as a SuggestionSource.
     */
    override val order: SuggestionSource
        get() = orderRepository.get()
    override val referral: ReferralLinkApi
        get() = referralRepository.get()
    /**
     * CheckRepositoryImpl is the import alias of the data-layer CheckRepository, handed out here
     * as a CheckDataSource.
     */
    override val catalog: CheckDataSource
        get() = checkRepository.get()
    override val shops: EmployeeShopsDataSource
        get() = shopsDataSource.get()


    /**
     * These vals have no initializers and are assigned in the init block, which Kotlin requires to
     * assign each exactly once before construction ends.
     */
    val employeeAuthRepository: DataSourceProvider<EmployeeAuthRepository>
    val deliveryRepositoryProvider: DataSourceProvider<DeliveryRepository>
    val taskRepository: DataSourceProvider<TaskRepository>
    val registrationRepository: DataSourceProvider<DeviceRegistrationRepositoryImpl>
    val orderRepository: DataSourceProvider<DeliveryPaymentRepository>
    val referralRepository: DataSourceProvider<EmployeeReferralRepository>
    val checkRepository: DataSourceProvider<CheckRepositoryImpl>
    val shopsDataSource: DataSourceProvider<EmployeeShopsRepository>
    /**
     * From here down the repositories are not part of AppGraph. Code holding an AppComponent2
     * reaches them through these fields and gets the same memoized instance on every get().
     */
    val returnsDataSource: DataSourceProvider<ReturnsRepository>
    val employeeProfileRepository: DataSourceProvider<EmployeeProfileRepository>
    val motivationDataSource: DataSourceProvider<MotivationSummaryState>
    val deliveryIssuingRepository: DataSourceProvider<DeliveryIssuingRepository>
    /**
     * Internal, so only code in the same module can read this provider.
     */
    internal val deliveryPackagingRepository: DataSourceProvider<DeliveryPackagingRepository>
    val shippingRegistriesRepository: DataSourceProvider<ShippingRegistriesRepository>
    val shipmentRepository: DataSourceProvider<ShipmentRepository>

    /**
     * Kotlin runs property initializers and init blocks in textual order. Every provider the init
     * block passes on is declared above it so that it is already assigned when the init block
     * reads it.
     */
    val applicationInfoProvider = ApplicationInfoProvider(component)
    private val authHolderProvider = AuthHolderProvider(component)
    private val regionHolderProvider = RegionHolderProvider(component)
    private val serverUrlHolderProvider = ServerUrlHolderProvider(component)
    private val companyHolderProvider = CompanyHolderProvider(component)
    val networkProvider = NetworkProvider(component)
    private val authApiProvider = AuthApiProvider(component)
    private val employeeAuthApiProvider = EmployeeAuthApiProvider(component)
    private val networkSettingsProvider = NetworkSettingsProvider(component)
    private val forbiddenSubscriberProvider = ForbiddenSubscriberProvider(component)
    val schedulers = RxSchedulersProvider(component)
    val keyValueStorageProvider = KeyValueStorageProvider(component)
    private val deliveryApiProvider = DeliveryApiProvider(component)
    /**
     * Wraps SuppressionProvider in DoubleCheck, so one PermissionSuppressions instance is created
     * on the first get() and reused. None of the factories in init receives it.
     */
    val catalogSource: DataSourceProvider<PermissionSuppressions> = ProvidersHelper.provider<PermissionSuppressions>(SuppressionProvider)
    val taskApi = TaskApiProvider(component)
    val jsonSerializer = JsonSerializerProvider(component)
    val dispatchers = DispatchersProvider(component)
    private val shopsApiProvider = ShopsApiProvider(component)
    private val returnsApiProvider = ReturnsApiProvider(component)
    private val employeeProfileApiProvider = EmployeeProfileApiProvider(component)
    val checkApiProvider = CheckApiProvider(component)
    val sharedPreferencesProvider = SharedPreferencesProvider(component)
    /**
     * Both product collections draw on the same SharedPreferences and JsonSerializer providers.
     * They are not wrapped in DoubleCheck here, so CheckRepositoryProvider receives them as plain
     * providers.
     */
    val catalogProductCollection = CatalogProductCollectionProvider(sharedPreferencesProvider, jsonSerializer)
    private val barcodeProductCollectionProvider = app.check.BarcodeProductCollectionProvider(
        sharedPreferencesProvider,
        jsonSerializer
    )
    private val motivationApiProvider = MotivationApiProvider(component)
    private val contextProvider = ContextProvider(component)
    private val deviceRegistrationApiProvider = DeviceRegistrationApiProvider(component)
    private val deviceRegistrationStorageProvider = DeviceRegistrationStorageProvider(component)
    /**
     * Supplies the PlatformServicesProvider, imported under the alias PlatformServicesTypeSource.
     */
    private val platformServiceProviderProvider = PlatformServicesTypeSourceProvider(component)
    private val deliveryIssuingApiProvider = DeliveryIssuingApiProvider(component)
    private val deliveryPackagingApiProvider = DeliveryPackagingApiProvider(component)
    private val shippingRegistriesApiProvider = ShippingRegistriesApiProvider(component)
    private val shipmentApiProvider = ShipmentApiProvider(component)
    private val referralApiProvider = ReferralApiProvider(component)
    /**
     * Feeds orderRepository with the OrderDeliveryApi read from component.orderApi.
     */
    private val paymentApiProvider = PaymentApiProvider(component)

    init {
        // Each factory receives providers rather than instances, and let hands it straight to
        // DoubleCheck.provider. No repository is built here, only on the first get(). If a build
        // throws, nothing is cached and the next get() tries again. This factory takes twelve
        // providers, the most here, with applicationInfoProvider in both the first and the last
        // position.
        employeeAuthRepository = EmployeeAuthRepositoryProvider(
            applicationInfoProvider,
            authHolderProvider,
            regionHolderProvider,
            serverUrlHolderProvider,
            companyHolderProvider,
            networkProvider,
            authApiProvider,
            employeeAuthApiProvider,
            networkSettingsProvider,
            forbiddenSubscriberProvider,
            schedulers,
            applicationInfoProvider
        ).let { ProvidersHelper.provider<EmployeeAuthRepository>(it) }
        // Takes both RxSchedulers and key-value storage along with the network and DeliveryApi
        // providers.
        deliveryRepositoryProvider = DeliveryRepositoryProvider(
            schedulers,
            keyValueStorageProvider,
            networkProvider,
            deliveryApiProvider
        ).let { ProvidersHelper.provider<DeliveryRepository>(it) }
        // shopsDataSource must be assigned before taskRepository below, because
        // ShopsSourceUseCaseFactory is built from it; reading this val earlier would not compile.
        // The shops getter and the task chain therefore draw the same EmployeeShopsRepository from
        // one DoubleCheck.
        shopsDataSource =
            EmployeeRepositoryProvider(
                networkProvider,
                shopsApiProvider,
                schedulers
            ).let { ProvidersHelper.provider<EmployeeShopsRepository>(it) }
        // ShopsSourceUseCaseFactory is created inline and is not memoized. It combines the
        // coroutine dispatchers with the memoized shops provider.
        taskRepository = TaskDataSourceProvider(
            schedulers,
            networkProvider,
            taskApi,
            jsonSerializer,
            applicationInfoProvider,
            ShopsSourceUseCaseFactory(dispatchers, shopsDataSource)
            ).let { ProvidersHelper.provider<TaskRepository>(it) }
        // Takes nine providers and is one of two factories, with shippingRegistriesRepository,
        // given both RxSchedulers and the coroutine dispatchers.
        registrationRepository = DeviceRegistrationRepositoryFactory(
            applicationInfoProvider,
            contextProvider,
            networkProvider,
            deviceRegistrationApiProvider,
            deviceRegistrationStorageProvider,
            schedulers,
            dispatchers,
            platformServiceProviderProvider,
            keyValueStorageProvider,
        ).let { ProvidersHelper.provider<DeviceRegistrationRepositoryImpl>(it) }
        // Receives paymentApiProvider, the provider whose get() returns component.orderApi.
        orderRepository = DeliveryPaymentRepositoryFactory(
            networkProvider,
            paymentApiProvider,
            schedulers,
        ).let { ProvidersHelper.provider<DeliveryPaymentRepository>(it) }
        referralRepository = ReferralRepositoryProvider(
            networkProvider,
            referralApiProvider,
            schedulers,
            keyValueStorageProvider,
        ).let { ProvidersHelper.provider<EmployeeReferralRepository>(it) }
        // The only factory given neither RxSchedulers nor the coroutine dispatchers; it gets the
        // two product collections in their place.
        checkRepository = CheckRepositoryProvider(
            networkProvider,
            checkApiProvider,
            catalogProductCollection,
            barcodeProductCollectionProvider
        ).let { ProvidersHelper.provider<CheckRepositoryImpl>(it) }
        returnsDataSource = ReturnsRepositoryFactory(
            returnsApiProvider,
            networkProvider,
            schedulers
        ).let { ProvidersHelper.provider<ReturnsRepository>(it) }
        employeeProfileRepository = EmployeeProfileRepositoryProvider(
            schedulers,
            networkProvider,
            employeeProfileApiProvider,
            keyValueStorageProvider
        ).let { ProvidersHelper.provider<EmployeeProfileRepository>(it) }
        // The only factory not given networkProvider; it works from the coroutine dispatchers, the
        // motivation API and key-value storage.
        motivationDataSource = MotivationSummaryStateFactory(
            dispatchers,
            motivationApiProvider,
            keyValueStorageProvider
        ).let { ProvidersHelper.provider<MotivationSummaryState>(it) }
        deliveryIssuingRepository = DeliveryIssuingRepositoryProvider(
            schedulers,
            networkProvider,
            deliveryIssuingApiProvider,
            keyValueStorageProvider
        ).let { ProvidersHelper.provider<DeliveryIssuingRepository>(it) }
        deliveryPackagingRepository = DeliveryPackagingRepositoryFactory(
            schedulers,
            networkProvider,
            deliveryPackagingApiProvider
        ).let { ProvidersHelper.provider<DeliveryPackagingRepository>(it) }
        // Receives both RxSchedulers and the coroutine dispatchers, as the registration factory
        // does.
        shippingRegistriesRepository = ShippingRegistriesRepositoryFactory(
            schedulers,
            dispatchers,
            networkProvider,
            shippingRegistriesApiProvider
        ).let { ProvidersHelper.provider<ShippingRegistriesRepository>(it) }
        shipmentRepository = ShipmentRepositoryProvider(
            networkProvider,
            shipmentApiProvider,
            schedulers
        ).let { ProvidersHelper.provider<ShipmentRepository>(it) }
    }


    /**
     * Returns whatever component.database() yields, typed as ApplicationInfo. It feeds the
     * employee auth, task and registration factories.
     */
    class ApplicationInfoProvider(val component: ComponentDependencies): DataSourceProvider<ApplicationInfo> {
        override fun get(): ApplicationInfo {
            val applicationInfo = component.database()
            // checkNotNullFromComponent throws NullPointerException when the component returns
            // null, which a Java or platform-typed implementation can do despite the non-null
            // Kotlin type. The same check in every provider below makes a missing binding fail at
            // this get() rather than later inside a repository.
            Preconditions.checkNotNullFromComponent(applicationInfo)
            return applicationInfo
        }
    }

    /**
     * This provider and the region, server URL and company holder providers are passed only to the
     * employee auth factory.
     */
    class AuthHolderProvider(val component: ComponentDependencies): DataSourceProvider<AuthHolder> {
        override fun get(): AuthHolder {
            val authHolder = component.authHolder
            Preconditions.checkNotNullFromComponent(authHolder)
            return authHolder
        }
    }

    class RegionHolderProvider(val component: ComponentDependencies): DataSourceProvider<RegionHolder> {
        override fun get(): RegionHolder {
            val regionHolder = component.regionHolder
            Preconditions.checkNotNullFromComponent(regionHolder)
            return regionHolder
        }
    }

    /**
     * ServerUrlHolder is the import alias of NetworkConfig, read from component.serverUrlHolder.
     */
    class ServerUrlHolderProvider(val component: ComponentDependencies): DataSourceProvider<ServerUrlHolder> {
        override fun get(): ServerUrlHolder {
            val serverUrlHolder = component.serverUrlHolder
            Preconditions.checkNotNullFromComponent(serverUrlHolder)
            return serverUrlHolder
        }
    }

    class CompanyHolderProvider(val component: ComponentDependencies): DataSourceProvider<CompanyHolder> {
        override fun get(): CompanyHolder {
            val companyHolder = component.companyHolder
            Preconditions.checkNotNullFromComponent(companyHolder)
            return companyHolder
        }
    }

    /**
     * Passed to 14 of the 15 repository factories, all but the motivation one. The component is
     * asked again on each get(), so whether they share one Network depends on
     * ComponentDependencies.
     */
    class NetworkProvider(val component: ComponentDependencies): DataSourceProvider<NetworkService> {
        override fun get(): NetworkService {
            val networkService = component.networkService
            Preconditions.checkNotNullFromComponent(networkService)
            return networkService
        }
    }

    /**
     * Returns component.appInfo typed as AuthApi.
     */
    class AuthApiProvider(val component: ComponentDependencies): DataSourceProvider<AuthApi> {
        override fun get(): AuthApi {
            val authApi = component.appInfo
            Preconditions.checkNotNullFromComponent(authApi)
            return authApi
        }
    }

    class EmployeeAuthApiProvider(val component: ComponentDependencies): DataSourceProvider<EmployeeAuthApi> {
        override fun get(): EmployeeAuthApi {
            val employeeAuthApi = component.employeeAuthApi
            Preconditions.checkNotNullFromComponent(employeeAuthApi)
            return employeeAuthApi
        }
    }

    /**
     * Returns component.httpConfig typed as NetworkSettings, for the employee auth factory only.
     */
    class NetworkSettingsProvider(val component: ComponentDependencies): DataSourceProvider<NetworkSettings> {
        override fun get(): NetworkSettings {
            val networkSettings = component.httpConfig
            Preconditions.checkNotNullFromComponent(networkSettings)
            return networkSettings
        }
    }

    /**
     * OnForbiddenSubscriber is the import alias of ForbiddenListenerRegistry, read from
     * component.forbiddenSubscriber.
     */
    class ForbiddenSubscriberProvider(val component: ComponentDependencies): DataSourceProvider<OnForbiddenSubscriber> {
        override fun get(): OnForbiddenSubscriber {
            val forbiddenSubscriber = component.forbiddenSubscriber
            Preconditions.checkNotNullFromComponent(forbiddenSubscriber)
            return forbiddenSubscriber
        }
    }

    /**
     * Returns component.eventBus() typed as RxSchedulers. Thirteen factories receive it; the check
     * and motivation factories do not.
     */
    class RxSchedulersProvider(val component: ComponentDependencies): DataSourceProvider<RxSchedulers> {
        override fun get(): RxSchedulers {
            val schedulers = component.eventBus()
            Preconditions.checkNotNullFromComponent(schedulers)
            return schedulers
        }
    }

    /**
     * Passed to six factories: delivery, registration, referral, employee profile, motivation and
     * delivery issuing.
     */
    class KeyValueStorageProvider(val component: ComponentDependencies): DataSourceProvider<KeyValueStorage> {
        override fun get(): KeyValueStorage {
            val storage = component.storage
            Preconditions.checkNotNullFromComponent(storage)
            return storage
        }
    }

    /**
     * Reads component.deliveryRequestApi for DeliveryRepositoryProvider.
     */
    class DeliveryApiProvider(val component: ComponentDependencies): DataSourceProvider<DeliveryApi> {
        override fun get(): DeliveryApi {
            val deliveryApi = component.deliveryRequestApi
            Preconditions.checkNotNullFromComponent(deliveryApi)
            return deliveryApi
        }
    }

    /**
     * Returns component.taskApi typed as ActionReasonApi, for TaskDataSourceProvider.
     */
    class TaskApiProvider(val component: ComponentDependencies): DataSourceProvider<ActionReasonApi> {
        override fun get(): ActionReasonApi {
            val taskApi = component.taskApi
            Preconditions.checkNotNullFromComponent(taskApi)
            return taskApi
        }
    }

    /**
     * Shared by the task factory and both product collections.
     */
    class JsonSerializerProvider(val component: ComponentDependencies): DataSourceProvider<JsonSerializer> {
        override fun get(): JsonSerializer {
            val jsonSerializer = component.jsonSerializer()
            Preconditions.checkNotNullFromComponent(jsonSerializer)
            return jsonSerializer
        }
    }

    /**
     * Returns component.rxBus() typed as CoroutineDispatchers (alias RxDispatchers). It reaches
     * ShopsSourceUseCaseFactory and the registration, motivation and shipping registries
     * factories.
     */
    class DispatchersProvider(val component: ComponentDependencies): DataSourceProvider<RxDispatchers> {
        override fun get(): RxDispatchers {
            val dispatchers = component.rxBus()
            Preconditions.checkNotNullFromComponent(dispatchers)
            return dispatchers
        }
    }

    /**
     * Returns the OutletApi from component.shopsApi, used only to build shopsDataSource.
     */
    class ShopsApiProvider(val component: ComponentDependencies): DataSourceProvider<OutletApi> {
        override fun get(): OutletApi {
            val shopsApi = component.shopsApi
            Preconditions.checkNotNullFromComponent(shopsApi)
            return shopsApi
        }
    }

    /**
     * Feeds ReturnsRepositoryFactory, which receives it before networkProvider, unlike most
     * factories here.
     */
    class ReturnsApiProvider(val component: ComponentDependencies): DataSourceProvider<ReturnsApi> {
        override fun get(): ReturnsApi {
            val returnsApi = component.returnsApi
            Preconditions.checkNotNullFromComponent(returnsApi)
            return returnsApi
        }
    }

    /**
     * Feeds EmployeeProfileRepositoryProvider with the API read from component.employeeProfileApi.
     */
    class EmployeeProfileApiProvider(
        val component: ComponentDependencies,
    ): DataSourceProvider<EmployeeProfileApi> {
        override fun get(): EmployeeProfileApi {
            val employeeProfileApi = component.employeeProfileApi
            Preconditions.checkNotNullFromComponent(employeeProfileApi)
            return employeeProfileApi
        }
    }

    /**
     * Feeds CheckRepositoryProvider directly, alongside the two product collections.
     */
    class CheckApiProvider(
        val component: ComponentDependencies,
    ): DataSourceProvider<CheckApi> {
        override fun get(): CheckApi {
            val checkApi = component.checkApi
            Preconditions.checkNotNullFromComponent(checkApi)
            return checkApi
        }
    }

    /**
     * Used only by the catalog and barcode product collections, not by any factory directly.
     */
    class SharedPreferencesProvider(
        val component: ComponentDependencies,
    ): DataSourceProvider<SharedPreferences> {
        override fun get(): SharedPreferences {
            val sharedPreferences = component.sharedPreferences
            Preconditions.checkNotNullFromComponent(sharedPreferences)
            return sharedPreferences
        }
    }

    /**
     * The API given to the motivation factory, which has no network provider.
     */
    class MotivationApiProvider(
        val component: ComponentDependencies,
    ): DataSourceProvider<MotivationApi> {
        override fun get(): MotivationApi {
            val motivationApi = component.motivationApi
            Preconditions.checkNotNullFromComponent(motivationApi)
            return motivationApi
        }
    }

    /**
     * Calls component.context() on each get(); only the registration factory receives it.
     */
    class ContextProvider(
        val component: ComponentDependencies,
    ): DataSourceProvider<Context> {
        override fun get(): Context {
            val context = component.context()
            Preconditions.checkNotNullFromComponent(context)
            return context
        }
    }


    /**
     * DeviceRegistrationService is the import alias of FcmDevicesApi, read from
     * component.registrationService.
     */
    class DeviceRegistrationApiProvider(
        val component: ComponentDependencies,
    ): DataSourceProvider<DeviceRegistrationService> {
        override fun get(): DeviceRegistrationService {
            val registrationService = component.registrationService
            Preconditions.checkNotNullFromComponent(registrationService)
            return registrationService
        }
    }


    /**
     * Paired with the key-value storage provider in the registration factory's arguments.
     */
    class DeviceRegistrationStorageProvider(
        val component: ComponentDependencies,
    ): DataSourceProvider<DeviceRegistrationStorage> {
        override fun get(): DeviceRegistrationStorage {
            val deviceRegistrationStorage = component.deviceRegistrationStorage
            Preconditions.checkNotNullFromComponent(deviceRegistrationStorage)
            return deviceRegistrationStorage
        }
    }


    /**
     * Reads component.platformServicesProvider, a provider-named object handed on as a plain
     * dependency.
     */
    class PlatformServicesTypeSourceProvider(
        val component: ComponentDependencies
    ): DataSourceProvider<PlatformServicesTypeSource> {
        override fun get(): PlatformServicesTypeSource {
            val platformServicesTypeSource = component.platformServicesProvider
            Preconditions.checkNotNullFromComponent(platformServicesTypeSource)
            return platformServicesTypeSource
        }
    }


    /**
     * Feeds DeliveryIssuingRepositoryProvider with the API read from component.deliveryIssuingApi.
     */
    class DeliveryIssuingApiProvider(
        val component: ComponentDependencies,
    ): DataSourceProvider<DeliveryIssuingApi> {
        override fun get(): DeliveryIssuingApi {
            val deliveryIssuingApi = component.deliveryIssuingApi
            Preconditions.checkNotNullFromComponent(deliveryIssuingApi)
            return deliveryIssuingApi
        }
    }

    /**
     * Feeds DeliveryPackagingRepositoryFactory, the source of the internal
     * deliveryPackagingRepository.
     */
    class DeliveryPackagingApiProvider(
        val component: ComponentDependencies,
    ): DataSourceProvider<DeliveryPackagingApi> {
        override fun get(): DeliveryPackagingApi {
            val deliveryPackagingApi = component.deliveryPackagingApi
            Preconditions.checkNotNullFromComponent(deliveryPackagingApi)
            return deliveryPackagingApi
        }
    }

    /**
     * Feeds ShippingRegistriesRepositoryFactory with the API read from
     * component.shippingRegistriesApi.
     */
    class ShippingRegistriesApiProvider(
        val component: ComponentDependencies,
    ): DataSourceProvider<ShippingRegistriesApi> {
        override fun get(): ShippingRegistriesApi {
            val shippingRegistriesApi = component.shippingRegistriesApi
            Preconditions.checkNotNullFromComponent(shippingRegistriesApi)
            return shippingRegistriesApi
        }
    }

    /**
     * Feeds ShipmentRepositoryProvider with the API read from component.shipmentApi.
     */
    class ShipmentApiProvider(
        val component: ComponentDependencies,
    ): DataSourceProvider<ShipmentApi> {
        override fun get(): ShipmentApi {
            val shipmentApi = component.shipmentApi
            Preconditions.checkNotNullFromComponent(shipmentApi)
            return shipmentApi
        }
    }

    /**
     * Feeds ReferralRepositoryProvider with the API read from component.referralApi.
     */
    class ReferralApiProvider(
        val component: ComponentDependencies,
    ): DataSourceProvider<ReferralApi> {
        override fun get(): ReferralApi {
            val referralApi = component.referralApi
            Preconditions.checkNotNullFromComponent(referralApi)
            return referralApi
        }
    }

    /**
     * Feeds DeliveryPaymentRepositoryFactory, whose product AppGraph exposes as order.
     */
    class PaymentApiProvider(
        val component: ComponentDependencies,
    ): DataSourceProvider<OrderDeliveryApi> {
        override fun get(): OrderDeliveryApi {
            val orderApi = component.orderApi
            Preconditions.checkNotNullFromComponent(orderApi)
            return orderApi
        }
    }
}
