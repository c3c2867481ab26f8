/*
 * Builds the domain-level object graph from an AppComponent and a LocationComponent, and hands it
 * out through the DomainComponent overrides. Nested Provider classes at the bottom turn single
 * properties or methods of AppComponent into providers that read them again on every get().
 * Factory classes combine those providers into repositories, and DoubleCheck.provider wraps each
 * repository so it is created on the first get() and the same instance is returned afterwards.
 * Kotlin initializes properties top to bottom, so each provider must be declared above any
 * property that passes it on. Each override either calls get() on one of these cached providers or
 * returns a value from dependencies or locationComponent directly.
 */
package app.di5

import android.content.Context
import android.content.SharedPreferences
import addresses.AddressesDataSource
import appinfo.ApplicationInfo
import app.config.remote.AuthApi
import app.config.remote.AuthHolder
import auth.AuthRepositoryProvider
import app.config.remote.CompanyHolder
import app.config.remote.NetworkConfig
import bonus.BonusRepository
import app.prefs.PreferencesProvider as RemoteConfigSource
import crashreport.CrashReporter
import usage.UsageTracker as SentryCrashReporter
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import deviceregistration.DeviceRegistrationDependencies
import geo.DistanceCalculator as DistanceService
import geo.DistanceCalculator
import images.ImageLoader
import geo2.DistanceCalculatorFactory
import app.syrinix.SyriNixRepository2
import serialization.JsonSerializer
import app.di.location.LocationComponent
import talnedor.LocationConverter
import talnedor.LocationRepository
import notification.NotificationRepository
import notification.NotificationRepositoryProvider
import notification.PushClickApi
import app.notification.NotificationDataSource
import pickuppoint.PickupPointRepository
import app.platform.PlatformServicesProvider as PlatformServicesType
import platformservices.PlatformServicesProvider
import storage.prefs.PreferencesStorage as CityCache
import storage.prefs.PreferencesProvider
import yq.PushTokenSource
import app.registration.DeviceRegistrationRepository2
import app.registration.DeviceRegistrationRepositoryFactory
import app.registration.PushTokenSource as PushTokenDataSource
import app.registration.PushTokenSourceAdapter
import app.registration.PushTokenSourceAdapterFactory
import remoteconfig.RemoteConfigRepository
import remoteconfig.RemoteConfigRepositoryProvider
import retrofit2.Retrofit
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.addresses.AddressesApi
import ru.dalvoza.data.addresses.AddressesRepository
import ru.dalvoza.data.addresses.AddressesRepositoryFactory
import ru.dalvoza.data.auth.AuthRepository
import ru.dalvoza.data.auth.RegionHolder
import ru.dalvoza.data.cart.CartApi
import ru.dalvoza.data.cart.CartStorage as CartImpl
import ru.dalvoza.data.cart.CartProvider
import ru.dalvoza.data.cart.CartRepository
import ru.dalvoza.data.cart.CartRepositoryProvider
import ru.dalvoza.data.catalog.CatalogApi
import ru.dalvoza.data.catalog.CatalogRepository
import ru.dalvoza.data.catalog.CatalogRepositoryFactory
import ru.dalvoza.data.catalog.FavoritesCache
import ru.dalvoza.data.catalog.FavoritesCacheProvider
import ru.dalvoza.data.common.CommonApi
import ru.dalvoza.data.common.CommonRepository
import ru.dalvoza.data.common.CommonRepositoryFactory
import ru.dalvoza.data.common.RemoteConfigApi
import ru.dalvoza.data.syrinix.SyriNixApi
import ru.dalvoza.data.syrinix.SyriNixRepository
import ru.dalvoza.data.syrinix.SyriNixRepositoryFactory
import ru.dalvoza.data.loyalty.LoyaltyApi
import ru.dalvoza.data.loyalty.LoyaltyRepository
import ru.dalvoza.data.loyalty.LoyaltyRepositoryFactory
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.network.NetworkSettings
import ru.dalvoza.data.order.OrderApi
import ru.dalvoza.data.order.OrderCheckoutApi
import ru.dalvoza.data.order.CustomerPaymentRepository as OrderPaymentRepository
import ru.dalvoza.data.order.OrderRepository
import ru.dalvoza.data.order.OrderRepositoryProvider
import ru.dalvoza.data.order.PaymentRepositoryProvider
import ru.dalvoza.data.order.PopulateShopCacheUseCaseFactory
import ru.dalvoza.data.pickup_point.PickupPointApi
import ru.dalvoza.data.pickup_point.PickupPointsRepository
import ru.dalvoza.data.pickup_point.PickupPointsRepositoryProvider
import ru.dalvoza.data.profile.ProfileApi
import ru.dalvoza.data.profile.ProfileRepository
import ru.dalvoza.data.profile.ProfileRepositoryProvider
import ru.dalvoza.data.profile.subscriptions.SubscriptionApi
import ru.dalvoza.data.profile.subscriptions.SubscriptionRepository as SubscriptionRepositoryImpl
import ru.dalvoza.data.promotion.PromotionApi
import ru.dalvoza.data.promotion.PromotionRepository
import ru.dalvoza.data.promotion.PromotionRepositoryProvider
import ru.dalvoza.data.registration.DeviceRegistrationRepository
import ru.dalvoza.data.registration.DeviceRegistrationRepositoryProvider
import ru.dalvoza.data.registration.DeviceRegistrationStorage
import ru.dalvoza.data.registration.FcmDevicesApi
import ru.dalvoza.data.shop.ShopsApi
import ru.dalvoza.data.shop.ShopsRepository
import ru.dalvoza.data.shop.ShopsRepositoryProvider
import ru.dalvoza.data.shop.ShopsSearchApi
import ru.dalvoza.data.storage.KeyValueStorage
import ru.dalvoza.device.registration.domain.DeviceIdentifiersDataSource
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.AuthDataSourceProvider
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.common.CommonDataSource
import ru.dalvoza.domain.order.OrderDataSource
import ru.dalvoza.domain.order.OrderGateway
import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.domain.promotion.BannerRepository
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource
import ru.dalvoza.domain.shop.ShopsDataSource
import ru.dalvoza.location.LocationProvider
import ru.dalvoza.platform.inappupdate.InAppUpdater
import app.sellers.SellersApi
import app.sellers.SellersRepository
import app.sellers.SellersRepositoryFactory
import app.subscription.SubscriptionDataSource
import app.subscription2.SubscriptionRepositoryProvider

/**
 * Every cached repository lives as long as this instance. Two AppComponent2 objects built over the
 * same AppComponent would each create their own set of repositories, because the DoubleCheck
 * wrappers are fields of the instance.
 */
class AppComponent2(
    val dependencies: AppComponent,
    val locationComponent: LocationComponent,
) : DomainComponent {

    /**
     * DoubleCheck wraps the DistanceCalculatorFactory object, so dataMapping() returns one
     * DistanceCalculator, created on its first call and reused after that.
     */
    val featureFlagsProvider: Provider<DistanceCalculator> =
        DoubleCheck.provider<DistanceCalculator>(DistanceCalculatorFactory)
    /**
     * Not cached: each get() reads preferencesProvider from dependencies again. Caching happens
     * only in the DoubleCheck wrapper that consumes this provider.
     */
    private val remoteConfigSourceProvider: Provider<RemoteConfigSource> =
        RemoteConfigSourceProvider(appComponent = dependencies)
    /**
     * Both coreSettings() and commonRepositoryProvider use this cached provider, so they work with
     * the same RemoteConfigRepository instance.
     */
    val remoteConfigRepositoryProvider: Provider<RemoteConfigRepository> =
        DoubleCheck.provider<RemoteConfigRepository>(RemoteConfigRepositoryProvider(remoteConfigSource = remoteConfigSourceProvider))
    /**
     * Declared with its concrete class rather than Provider, but it is still a pass-through that
     * calls database() on each get().
     */
    val applicationInfoProvider: ApplicationInfoProvider =
        ApplicationInfoProvider(appComponent = dependencies)
    /**
     * These holder, API and settings providers only forward to dependencies. The ones using !!
     * throw NullPointerException from get() if the matching AppComponent property is null at that
     * moment.
     */
    private val authHolderProvider: Provider<AuthHolder> =
        AuthHolderProvider(appComponent = dependencies)
    private val regionHolderProvider: Provider<RegionHolder> =
        RegionHolderProvider(appComponent = dependencies)
    private val serverUrlHolderProvider: Provider<NetworkConfig> =
        ServerUrlHolderProvider(appComponent = dependencies)
    private val companyHolderProvider: Provider<CompanyHolder> =
        CompanyHolderProvider(appComponent = dependencies)
    /**
     * One forwarding object is shared by nearly every repository factory below. Each get() still
     * returns whatever networkService holds at the time of the call.
     */
    val networkProvider: NetworkProvider =
        NetworkProvider(appComponent = dependencies)
    private val authApiProvider: Provider<AuthApi> =
        AuthApiProvider(appComponent = dependencies)
    private val networkSettingsProvider: Provider<NetworkSettings> =
        NetworkSettingsProvider(appComponent = dependencies)
    /**
     * Supplies RxSchedulers to the Rx-based repositories. The value comes from eventBus() on
     * dependencies at each get().
     */
    val schedulersProvider: SchedulersProvider =
        SchedulersProvider(appComponent = dependencies)
    /**
     * Kotlin initializes properties in declaration order, so every provider passed here has to
     * stay declared above this line. applicationInfoProvider is passed both as applicationInfo and
     * as appInfo, so both parameters read the same source.
     */
    internal val authServiceProvider: Provider<AuthRepository> =
        DoubleCheck.provider<AuthRepository>(AuthRepositoryProvider(
            applicationInfo = applicationInfoProvider,
            authHolder = authHolderProvider,
            regionHolder = regionHolderProvider,
            serverUrlHolder = serverUrlHolderProvider,
            companyHolder = companyHolderProvider,
            network = networkProvider,
            authApi = authApiProvider,
            networkSettings = networkSettingsProvider,
            schedulers = schedulersProvider,
            appInfo = applicationInfoProvider,
        ))
    /**
     * Supplies CoroutineDispatchers from rxBus() on dependencies. Several factories take both this
     * provider and schedulersProvider.
     */
    val coroutineDispatchersProvider: DispatchersProvider =
        DispatchersProvider(appComponent = dependencies)
    private val addressesApiProvider: AddressesApiProvider =
        AddressesApiProvider(appComponent = dependencies)
    /**
     * notifications() returns this repository. DoubleCheck creates it on the first call and
     * returns that same instance on every later call.
     */
    val addressesRepositoryProvider: Provider<AddressesRepository> =
        DoubleCheck.provider<AddressesRepository>(
        AddressesRepositoryFactory(
            dispatchers = coroutineDispatchersProvider,
            network = networkProvider,
            addressesApi = addressesApiProvider,
            schedulers = schedulersProvider,
        )
    )
    /**
     * Shared by the cart storage and the catalog, city cache, profile and order repositories.
     * get() throws NullPointerException if sharedPreferences on dependencies is null.
     */
    val sharedPreferencesProvider: SharedPreferencesProvider =
        SharedPreferencesProvider(appComponent = dependencies)
    /**
     * Feeds the cart storage and the profile repository. It calls jsonSerializer() on dependencies
     * each time get() runs.
     */
    val jsonSerializerProvider: JsonSerializerProvider =
        JsonSerializerProvider(appComponent = dependencies)
    /**
     * Cached apart from the cart repository, so exactly one CartImpl is built from shared
     * preferences and the JSON serializer. Internal visibility lets code in the same module read
     * this same instance.
     */
    internal val cartImplProvider: Provider<CartImpl> =
        DoubleCheck.provider<CartImpl>(
        CartProvider(
            sharedPreferences = sharedPreferencesProvider,
            jsonSerializer = jsonSerializerProvider,
        )
    )
    private val cartApiProvider: Provider<CartApi> =
        CartApiProvider(appComponent = dependencies)
    /**
     * Returns dependencies.storage, the same object that storage() exposes. It is handed to the
     * cart, promotion, device registration and common repositories.
     */
    val keyValueStorageProvider: KeyValueStorageProvider =
        KeyValueStorageProvider(appComponent = dependencies)
    /**
     * The single instance serves cartDomain() and is also the order repository's cartDataSource,
     * so both reach the same repository object.
     */
    val cartRepositoryProvider: Provider<ru.dalvoza.data.cart.CartRepository> =
        DoubleCheck.provider<ru.dalvoza.data.cart.CartRepository>(
        CartRepositoryProvider(
            cart = cartImplProvider,
            network = networkProvider,
            cartApi = cartApiProvider,
            schedulers = schedulersProvider,
            storage = keyValueStorageProvider,
        )
    )

    /**
     * Built from authServiceProvider, so it must be declared after it. It is passed to the catalog
     * repository as isCustomerAuthorized.
     */
    val isCustomerAuthorizedProvider: AuthDataSourceProvider = AuthDataSourceProvider.createProvider(authServiceProvider)

    /**
     * The catalog and profile repositories both receive this cached provider, so they share one
     * FavoritesCache instance.
     */
    val favoritesCacheProvider: Provider<FavoritesCache> = DoubleCheck.provider<FavoritesCache>(FavoritesCacheProvider)
    /**
     * get() throws NullPointerException if catalog on dependencies is null.
     */
    val catalogApiProvider: CatalogApiProvider =
        CatalogApiProvider(appComponent = dependencies)
    /**
     * Takes both coroutine dispatchers and Rx schedulers, together with the auth-derived provider
     * and the shared favorites cache. catalogDomain() returns it.
     */
    val catalogRepositoryProvider: Provider<CatalogRepository> =
        DoubleCheck.provider<CatalogRepository>(
        CatalogRepositoryFactory(
            dispatchers = coroutineDispatchersProvider,
            rxSchedulers = schedulersProvider,
            network = networkProvider,
            catalogApi = catalogApiProvider,
            sharedPreferences = sharedPreferencesProvider,
            isCustomerAuthorized = isCustomerAuthorizedProvider,
            favoritesCache = favoritesCacheProvider,
        )
    )
    /**
     * Caches one CityCache, built by PreferencesProvider over the shared preferences.
     */
    val cityCacheProvider: Provider<CityCache> =
        DoubleCheck.provider<CityCache>(PreferencesProvider(sharedPreferences = sharedPreferencesProvider))
    /**
     * The shops repository takes two separate APIs: shop from dependencies as shopsApi, and
     * shopSettings as shopsSearchApi.
     */
    private val shopsApiProvider: Provider<ShopsApi> =
        ShopsApiProvider(appComponent = dependencies)
    private val shopsSearchApiProvider: Provider<ShopsSearchApi> =
        ShopsSearchApiProvider(appComponent = dependencies)

    /**
     * Both shopDomain() and the populate-shop-cache factory below use this provider. So the order
     * repository's shop-cache use case and shopDomain() work with one ShopsRepository instance.
     */
    val shopsRepositoryProvider: Provider<ShopsRepository> =
        DoubleCheck.provider<ShopsRepository>(
            ShopsRepositoryProvider(
                dispatchers = coroutineDispatchersProvider,
                network = networkProvider,
                shopsApi = shopsApiProvider,
                shopsSearchApi = shopsSearchApiProvider
            )
        )
    private val pickupPointsApiProvider: Provider<PickupPointApi> =
        PickupPointsApiProvider(appComponent = dependencies)
    /**
     * mediaCache() returns it. It is built from dispatchers and the pickup point API only, with no
     * network or schedulers.
     */
    val pickupPointsRepositoryProvider: Provider<PickupPointsRepository> =
        DoubleCheck.provider<PickupPointsRepository>(
        PickupPointsRepositoryProvider(
            dispatchers = coroutineDispatchersProvider,
            pickupPointsApi = pickupPointsApiProvider,
        )
    )
    private val sellersApiProvider: SellersApiProvider =
        SellersApiProvider(appComponent = dependencies)
    /**
     * Created once, from network, the sellers API and Rx schedulers, without coroutine
     * dispatchers.
     */
    val sellersRepositoryProvider: Provider<SellersRepository> =
        DoubleCheck.provider<SellersRepository>(
        SellersRepositoryFactory(
            network = networkProvider,
            sellersApi = sellersApiProvider,
            schedulers = schedulersProvider,
        )
    )
    private val profileApiProvider: Provider<ProfileApi> =
        ProfileApiProvider(appComponent = dependencies)
    /**
     * Receives the same favoritesCacheProvider as the catalog repository, plus shared preferences
     * and the JSON serializer. profileDomain() returns this one instance.
     */
    internal val profileRepositoryProvider: Provider<ru.dalvoza.data.profile.ProfileRepository> =
        DoubleCheck.provider<ru.dalvoza.data.profile.ProfileRepository>(
        ProfileRepositoryProvider(
            dispatchers = coroutineDispatchersProvider,
            network = networkProvider,
            profileApi = profileApiProvider,
            favoritesCache = favoritesCacheProvider,
            sharedPreferences = sharedPreferencesProvider,
            jsonSerializer = jsonSerializerProvider,
            schedulers = schedulersProvider,
        )
    )
    private val loyaltyApiProvider: Provider<LoyaltyApi> =
        LoyaltyApiProvider(appComponent = dependencies)
    /**
     * syriNixDomain() returns it, typed as BonusRepository. It is built from dispatchers and the
     * loyalty API only.
     */
    val loyaltyProvider: Provider<LoyaltyRepository> =
        DoubleCheck.provider<LoyaltyRepository>(
        LoyaltyRepositoryFactory(
            dispatchers = coroutineDispatchersProvider,
            loyaltyApi = loyaltyApiProvider,
        )
    )
    private val subscriptionApiProvider: SubscriptionApiProvider =
        SubscriptionApiProvider(appComponent = dependencies)
    /**
     * searchDomain() returns this one instance, typed as SubscriptionDataSource.
     */
    val subscriptionRepositoryProvider: Provider<SubscriptionRepositoryImpl> =
        DoubleCheck.provider<SubscriptionRepositoryImpl>(
        SubscriptionRepositoryProvider(
            network = networkProvider,
            subscriptionApi = subscriptionApiProvider,
        )
    )
    /**
     * Unlike most API providers here, its get() returns orderRepository from dependencies with no
     * !! check.
     */
    val orderApiProvider: OrderApiProvider =
        OrderApiProvider(appComponent = dependencies)
    // Passed to the order repository as a plain factory, without double-check caching
    private val populateShopCacheUseCaseProvider: PopulateShopCacheUseCaseFactory =
        PopulateShopCacheUseCaseFactory(
            dispatchers = coroutineDispatchersProvider,
            shopsDataSource = shopsRepositoryProvider,
        )
    /**
     * Receives the cached cart repository as cartDataSource and the uncached populate-shop-cache
     * factory. orderDomainEntity() returns it.
     */
    val orderRepositoryProvider: Provider<OrderRepository> =
        DoubleCheck.provider<OrderRepository>(
        OrderRepositoryProvider(
            dispatchers = coroutineDispatchersProvider,
            network = networkProvider,
            orderApi = orderApiProvider,
            schedulers = schedulersProvider,
            sharedPreferences = sharedPreferencesProvider,
            cartDataSource = cartRepositoryProvider,
            populateListShopFromCache = populateShopCacheUseCaseProvider
        )
    )
    private val paymentApiProvider: PaymentApiProvider =
        PaymentApiProvider(appComponent = dependencies)
    /**
     * orderDomain() returns this, typed as OrderGateway. Its API comes from orders on
     * dependencies.
     */
    val paymentRepositoryProvider: Provider<OrderPaymentRepository> =
        DoubleCheck.provider<OrderPaymentRepository>(
        PaymentRepositoryProvider(
            network = networkProvider,
            paymentApi = paymentApiProvider,
            schedulers = schedulersProvider,
        )
    )
    private val promotionApiProvider: Provider<PromotionApi> =
        PromotionApiProvider(appComponent = dependencies)
    /**
     * promotionDomain() returns it, typed as BannerRepository. It takes dispatchers and Rx
     * schedulers, plus the shared key-value storage.
     */
    internal val promotionRepositoryProvider: Provider<PromotionRepository> =
        DoubleCheck.provider<PromotionRepository>(
        PromotionRepositoryProvider(
            dispatchers = coroutineDispatchersProvider,
            rxSchedulers = schedulersProvider,
            network = networkProvider,
            promotionApi = promotionApiProvider,
            keyValueStorage = keyValueStorageProvider,
        )
    )
    /**
     * Calls context() on dependencies at each get(). It feeds the notification, device
     * registration, device identifiers and common repositories.
     */
    val contextProvider: ContextProvider =
        ContextProvider(appComponent = dependencies)
    private val notificationApiProvider: NotificationApiProvider =
        NotificationApiProvider(appComponent = dependencies)
    /**
     * sync() returns this one instance. Its API comes from extras on dependencies.
     */
    internal val notificationsRepositoryProvider: Provider<NotificationRepository> =
        DoubleCheck.provider<NotificationRepository>(
        NotificationRepositoryProvider(
            context = contextProvider,
            network = networkProvider,
            notificationApi = notificationApiProvider,
        )
    )
    /**
     * get() on this provider or the storage provider below throws NullPointerException if
     * registrationService or deviceRegistrationStorage is null at call time.
     */
    private val deviceRegistrationApiProvider: Provider<FcmDevicesApi> =
        DeviceRegistrationApiProvider(appComponent = dependencies)
    private val deviceRegistrationStorageProvider: Provider<DeviceRegistrationStorage> =
        DeviceRegistrationStorageProvider(appComponent = dependencies)

    /**
     * Both device registration repositories receive this as platformServicesTypeSource. It reads
     * platformServicesProvider, the same value that provideWebSocketClient() returns.
     */
    val platformServicesTypeProvider: PlatformServicesTypeProvider =
        PlatformServicesTypeProvider(appComponent = dependencies)
    /**
     * Built from nine inputs, all declared above as the initialization order requires.
     * registrationDomain() returns it.
     */
    val deviceRegistrationRepositoryProvider: Provider<DeviceRegistrationRepository> =
        DoubleCheck.provider<DeviceRegistrationRepository>(
        DeviceRegistrationRepositoryProvider(
            applicationInfo = applicationInfoProvider,
            context = contextProvider,
            network = networkProvider,
            deviceRegistrationApi = deviceRegistrationApiProvider,
            deviceRegistrationStorage = deviceRegistrationStorageProvider,
            schedulers = schedulersProvider,
            dispatchers = coroutineDispatchersProvider,
            platformServicesTypeSource = platformServicesTypeProvider,
            keyValueStorage = keyValueStorageProvider,
        )
    )
    /**
     * A separate cached repository, returned by deviceRegistration(). Its
     * DeviceIdentifiersProvider is created inline and is not kept in any field of this class.
     */
    val deviceIdentifiersRepositoryProvider: Provider<DeviceRegistrationRepository2> =
        DoubleCheck.provider<DeviceRegistrationRepository2>(
        DeviceRegistrationRepositoryFactory(
            context = contextProvider,
            platformServicesTypeSource = platformServicesTypeProvider,
            deviceIdentifiersSource = DeviceIdentifiersProvider(appComponent = dependencies),
        )
    )
    private val syriNixApiProvider: Provider<SyriNixApi> =
        SyriNixApiProvider(appComponent = dependencies)
    /**
     * priceCalculator() returns this instance, typed as SyriNixRepository2.
     */
    val syriNixRepositoryProvider: Provider<SyriNixRepository> =
        DoubleCheck.provider<SyriNixRepository>(
        SyriNixRepositoryFactory(
            dispatchers = coroutineDispatchersProvider,
            api = syriNixApiProvider,
        )
    )
    /**
     * Wraps a PushTokenProvider created inline, and tokens() returns the adapter.
     * provideCrashReporter() instead returns pushTokenSource from dependencies directly, without
     * this adapter.
     */
    val pushTokenSourceAdapterProvider: Provider<PushTokenSourceAdapter> =
        DoubleCheck.provider<PushTokenSourceAdapter>(
        PushTokenSourceAdapterFactory(
            pushTokenSource = PushTokenProvider(
                appComponent = dependencies,
            ),
        )
    )
    private val commonApiProvider: CommonApiProvider =
        CommonApiProvider(appComponent = dependencies)
    private val sentryCrashReporterProvider: SentryCrashReporterProvider =
        SentryCrashReporterProvider(appComponent = dependencies)
    /**
     * commonDomain() returns it. It reuses the cached remote config repository, so this repository
     * and coreSettings() work with the same instance.
     */
    val commonRepositoryProvider: Provider<CommonRepository> =
        DoubleCheck.provider<CommonRepository>(
        CommonRepositoryFactory(
            context = contextProvider,
            network = networkProvider,
            commonApi = commonApiProvider,
            schedulers = schedulersProvider,
            remoteConfigRepository = remoteConfigRepositoryProvider,
            applicationInfo = applicationInfoProvider,
            sentryCrashReporter = sentryCrashReporterProvider,
            keyValueStorage = keyValueStorageProvider,
        )
    )

    /**
     * Each override that calls get() on a DoubleCheck provider creates the instance on its first
     * call and returns it on every later one. Overrides that read dependencies return its current
     * value each time.
     */
    override fun coreSettings(): RemoteConfigApi = remoteConfigRepositoryProvider.get()

    override fun dataMapping(): DistanceService = featureFlagsProvider.get()

    override fun mediaCache(): PickupPointRepository = pickupPointsRepositoryProvider.get()

    override fun catalogDomain(): CatalogDataSource = catalogRepositoryProvider.get()

    override fun promotionDomain(): BannerRepository = promotionRepositoryProvider.get()

    override fun commonDomain(): CommonDataSource = commonRepositoryProvider.get()

    override fun tokens(): PushTokenDataSource = pushTokenSourceAdapterProvider.get()

    override fun searchDomain(): SubscriptionDataSource = subscriptionRepositoryProvider.get()

    override fun deviceRegistration(): DeviceIdentifiersDataSource = deviceIdentifiersRepositoryProvider.get()

    override fun shopDomain(): ShopsDataSource = shopsRepositoryProvider.get()

    /**
     * The !! throws NullPointerException if dependencies.retrofit is null when this is called.
     */
    override fun retrofitApi(): Retrofit = dependencies.retrofit!!

    override fun storage(): KeyValueStorage = dependencies.storage

    override fun apiClient(): NetworkSettings = dependencies.httpConfig

    override fun notifications(): AddressesDataSource = addressesRepositoryProvider.get()

    override fun provideLocationCache(): CrashReporter = dependencies.crashReporter

    override fun profileDomain(): ProfileDataSource = profileRepositoryProvider.get()

    override fun provideAppConfig(): LocationConverter = dependencies.locationConverter

    override fun cartDomain(): CartService = cartRepositoryProvider.get()

    override fun provideWebSocketClient(): PlatformServicesType = dependencies.platformServicesProvider

    /**
     * Asks locationComponent on every call. Nothing is cached in this class.
     */
    override fun provideLocationProvider(): LocationProvider = locationComponent.getLocation()

    /**
     * Returns the same deviceRegistrationDependencies object that DeviceIdentifiersProvider gives
     * the device identifiers repository.
     */
    override fun provideFeatureFlags(): DeviceRegistrationDependencies = dependencies.deviceRegistrationDependencies

    override fun provideInAppUpdater(): InAppUpdater = dependencies.inAppUpdater

    override fun priceCalculator(): SyriNixRepository2 = syriNixRepositoryProvider.get()

    override fun provideCrashReporter(): PushTokenSource = dependencies.pushTokenSource

    override fun provideSecureStorage(): LocationRepository = dependencies.locationRepository

    override fun registrationDomain(): DeviceRegistrationDataSource = deviceRegistrationRepositoryProvider.get()

    /**
     * A plain property, not an override. Its getter reads preferencesProvider on each access, the
     * same value RemoteConfigSourceProvider returns.
     */
    val buildInfo: RemoteConfigSource get() = dependencies.preferencesProvider

    override fun provideDeepLinkHandler(): PlatformServicesProvider = dependencies.platformServices

    /**
     * Constructs a new ImageLoader over dependencies.context() on every call, unlike the cached
     * repositories.
     */
    override fun provideImageLoader(): ImageLoader = ImageLoader(dependencies.context())

    override fun syriNixDomain(): BonusRepository = loyaltyProvider.get()

    override fun orderDomainEntity(): OrderDataSource = orderRepositoryProvider.get()

    override fun orderDomain(): OrderGateway = paymentRepositoryProvider.get()

    override fun sync(): NotificationDataSource = notificationsRepositoryProvider.get()

    /**
     * Returns the cached AuthRepository, from the same provider that is passed to
     * AuthDataSourceProvider.createProvider.
     */
    override fun authDomain(): AuthDataSource = authServiceProvider.get()

    // region providers
    class RemoteConfigSourceProvider(val appComponent: AppComponent) : Provider<RemoteConfigSource> {
        // Returns preferencesProvider from dependencies on every call. This adapter stores
        // nothing.
        override fun get(): RemoteConfigSource {
            return appComponent.preferencesProvider
        }
    }

    class ApplicationInfoProvider(val appComponent: AppComponent) : Provider<ApplicationInfo> {
        /**
         * Returns database() from dependencies on each call. The auth repository gets this value
         * through both its applicationInfo and its appInfo parameters.
         */
        override fun get(): ApplicationInfo {
            return appComponent.database()
        }
    }

    class AuthHolderProvider(val appComponent: AppComponent) : Provider<AuthHolder> {
        override fun get(): AuthHolder {
            // Throws NullPointerException if authHolder is null at call time; otherwise it returns
            // authHolder unchanged.
            return appComponent.authHolder!!
        }
    }

    class RegionHolderProvider(val appComponent: AppComponent) : Provider<RegionHolder> {
        override fun get(): RegionHolder {
            return appComponent.regionHolder!!
        }
    }

    class ServerUrlHolderProvider(val appComponent: AppComponent) : Provider<NetworkConfig> {
        override fun get(): NetworkConfig {
            // No !! here, so serverUrlHolder is returned as it is.
            return appComponent.serverUrlHolder
        }
    }

    class CompanyHolderProvider(val appComponent: AppComponent) : Provider<CompanyHolder> {
        override fun get(): CompanyHolder {
            return appComponent.companyHolder!!
        }
    }

    class NetworkProvider(val appComponent: AppComponent) : Provider<Network> {
        override fun get(): Network {
            // Every repository that takes network calls this get(). If networkService is null,
            // this get() throws NullPointerException for each of them.
            return appComponent.networkService!!
        }
    }

    class AuthApiProvider(val appComponent: AppComponent) : Provider<AuthApi> {
        override fun get(): AuthApi {
            // Returns appInfo from dependencies, typed as AuthApi.
            return appComponent.appInfo
        }
    }

    class NetworkSettingsProvider(val appComponent: AppComponent) : Provider<NetworkSettings> {
        override fun get(): NetworkSettings {
            return appComponent.httpConfig
        }
    }

    class SchedulersProvider(val appComponent: AppComponent) : Provider<RxSchedulers> {
        override fun get(): RxSchedulers {
            // Calls eventBus() on each get(). The Rx-based repositories receive whatever it
            // returns.
            return appComponent.eventBus()
        }
    }

    class DispatchersProvider(val appComponent: AppComponent) : Provider<CoroutineDispatchers> {
        override fun get(): CoroutineDispatchers {
            // Calls rxBus() on each get() to obtain the CoroutineDispatchers.
            return appComponent.rxBus()
        }
    }

    class AddressesApiProvider(val appComponent: AppComponent) : Provider<AddressesApi> {
        override fun get(): AddressesApi {
            return appComponent.addresses!!
        }
    }

    class SharedPreferencesProvider(val appComponent: AppComponent) : Provider<SharedPreferences> {
        override fun get(): SharedPreferences {
            return appComponent.sharedPreferences!!
        }
    }

    class JsonSerializerProvider(val appComponent: AppComponent) : Provider<JsonSerializer> {
        override fun get(): JsonSerializer {
            return appComponent.jsonSerializer()
        }
    }

    internal class CartApiProvider(val appComponent: AppComponent) : Provider<CartApi> {
        override fun get(): CartApi {
            return appComponent.cart!!
        }
    }

    class KeyValueStorageProvider(val appComponent: AppComponent) : Provider<KeyValueStorage> {
        override fun get(): KeyValueStorage {
            // Returns storage, the same property that storage() exposes.
            return appComponent.storage
        }
    }

    class CatalogApiProvider(val appComponent: AppComponent) : Provider<CatalogApi> {
        override fun get(): CatalogApi {
            return appComponent.catalog!!
        }
    }

    class ShopsApiProvider(val appComponent: AppComponent) : Provider<ShopsApi> {
        override fun get(): ShopsApi {
            return appComponent.shop!!
        }
    }

    class ShopsSearchApiProvider(val appComponent: AppComponent) : Provider<ShopsSearchApi> {
        override fun get(): ShopsSearchApi {
            // Returns shopSettings, which the shops repository uses as its search API.
            return appComponent.shopSettings!!
        }
    }

    class PickupPointsApiProvider(val appComponent: AppComponent) : Provider<PickupPointApi> {
        override fun get(): PickupPointApi {
            return appComponent.pickupPoints!!
        }
    }

    class SellersApiProvider(val appComponent: AppComponent) : Provider<SellersApi> {
        override fun get(): SellersApi {
            // Returns payments from dependencies, used as the sellers API.
            return appComponent.payments!!
        }
    }

    internal class ProfileApiProvider(val appComponent: AppComponent) : Provider<ProfileApi> {
        override fun get(): ProfileApi {
            return appComponent.profile!!
        }
    }

    class LoyaltyApiProvider(val appComponent: AppComponent) : Provider<LoyaltyApi> {
        override fun get(): LoyaltyApi {
            return appComponent.loyalty!!
        }
    }

    class SubscriptionApiProvider(val appComponent: AppComponent) : Provider<SubscriptionApi> {
        override fun get(): SubscriptionApi {
            return appComponent.subscriptions!!
        }
    }

    class OrderApiProvider(val appComponent: AppComponent) : Provider<OrderApi> {
        override fun get(): OrderApi {
            // Returns orderRepository as the OrderApi, with no null check.
            return appComponent.orderRepository
        }
    }

    class PaymentApiProvider(val appComponent: AppComponent) : Provider<OrderCheckoutApi> {
        override fun get(): OrderCheckoutApi {
            // Returns orders as the OrderCheckoutApi for the payment repository.
            return appComponent.orders!!
        }
    }

    internal class PromotionApiProvider(val appComponent: AppComponent) : Provider<PromotionApi> {
        override fun get(): PromotionApi {
            return appComponent.promotions!!
        }
    }

    class ContextProvider(val appComponent: AppComponent) : Provider<Context> {
        override fun get(): Context {
            return appComponent.context()
        }
    }

    class NotificationApiProvider(val appComponent: AppComponent) : Provider<PushClickApi> {
        override fun get(): PushClickApi {
            // Returns extras as the PushClickApi for the notification repository.
            return appComponent.extras!!
        }
    }

    class DeviceRegistrationApiProvider(val appComponent: AppComponent) : Provider<FcmDevicesApi> {
        override fun get(): FcmDevicesApi {
            return appComponent.registrationService!!
        }
    }

    class DeviceRegistrationStorageProvider(val appComponent: AppComponent) : Provider<DeviceRegistrationStorage> {
        override fun get(): DeviceRegistrationStorage {
            return appComponent.deviceRegistrationStorage!!
        }
    }

    class PlatformServicesTypeProvider(val appComponent: AppComponent) : Provider<PlatformServicesType> {
        override fun get(): PlatformServicesType {
            // Reads platformServicesProvider, not platformServices. platformServices is the value
            // that provideDeepLinkHandler() returns.
            return appComponent.platformServicesProvider
        }
    }

    class DeviceIdentifiersProvider(val appComponent: AppComponent) : Provider<DeviceRegistrationDependencies> {
        override fun get(): DeviceRegistrationDependencies {
            // Returns deviceRegistrationDependencies, the same object that provideFeatureFlags()
            // returns.
            return appComponent.deviceRegistrationDependencies
        }
    }

    class SyriNixApiProvider(val appComponent: AppComponent) : Provider<SyriNixApi> {
        override fun get(): SyriNixApi {
            return appComponent.syriNix!!
        }
    }

    class PushTokenProvider(val appComponent: AppComponent) : Provider<PushTokenSource> {
        override fun get(): PushTokenSource {
            // Returns pushTokenSource without !!, and the adapter factory wraps it.
            return appComponent.pushTokenSource
        }
    }

    class CommonApiProvider(val appComponent: AppComponent) : Provider<CommonApi> {
        override fun get(): CommonApi {
            // Throws NullPointerException if common is null when the common repository asks for
            // it.
            return appComponent.common!!
        }
    }

    class SentryCrashReporterProvider(val appComponent: AppComponent) : Provider<SentryCrashReporter> {
        override fun get(): SentryCrashReporter {
            // Calls networkClient() on every get() to get the SentryCrashReporter value.
            return appComponent.networkClient()
        }
    }
    // endregion
}
