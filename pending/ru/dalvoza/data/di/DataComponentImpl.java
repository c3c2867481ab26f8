package ru.dalvoza.data.di;

import android.content.Context;

import com.google.gson.Gson;

import retrofit2.v_2;

import app.AppComponent;
import appinfo.ApplicationInfo;
import app.auth.AuthDataSourceFactory;
import app.auth.AuthSource;
import app.auth.ResolveBaseUrlUseCase;
import bonus.BonusRepository;
import app.checkout.CheckDataSource;
import app.di5.DomainComponent;
import crash.CrashReporter;
import crashlogging.LoggingCrashReporter;
import delivery2.DeliveryDataSource;
import deviceregistration.DeviceRegistrationDependencies;
import employeedevice.EmployeeDeviceRegistrationDataSource;
import employeeshops.EmployeeShopsDataSource;
import geo.DistanceCalculator;
import app.di6.AppGraph;
import imageloading.ImageLoader;
import app.syrinix.SyriNixRepository2;
import legacyplatform.LegacyPlatformServicesProvider;
import talnedor.LocationConverter;
import talnedor.LocationRepository;
import app.logging.Logger;
import navigation.Navigator;
import app.notification.NotificationDataSource;
import pickuppoint.PickupPointRepository;
import platform.PlatformServicesProvider;
import referral2.ReferralLinkApi;
import app.registration.PushTokenSource;
import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.data.common.RemoteConfigApi;
import ru.dalvoza.data.di.common.CommonComponent;
import ru.dalvoza.data.network.NetworkSettings;
import ru.dalvoza.data.storage.KeyValueStorage;
import ru.dalvoza.device.registration.domain.DeviceIdentifiersDataSource;
import ru.dalvoza.di.AnalyticsProvider;
import ru.dalvoza.domain.auth.AuthDataSource;
import ru.dalvoza.domain.auth.AuthUserIdUseCase;
import ru.dalvoza.domain.auth.Logout;
import ru.dalvoza.domain.auth.SetBaseUrlUseCase;
import ru.dalvoza.domain.auth.employee.seller.LogoutEmployee;
import ru.dalvoza.domain.cart.CartService;
import ru.dalvoza.domain.catalog.CatalogDataSource;
import ru.dalvoza.domain.common.CommonDataSource;
import ru.dalvoza.domain.order.OrderDataSource;
import ru.dalvoza.domain.order.OrderGateway;
import ru.dalvoza.domain.order.SuggestionSource;
import ru.dalvoza.domain.order.employee.DeliveryDataSourceHolder;
import ru.dalvoza.domain.permissions.PermissionsDataSource;
import ru.dalvoza.domain.profile.ProfileDataSource;
import ru.dalvoza.domain.profile.employee.EmployeeProfileDataSource;
import ru.dalvoza.domain.promotion.BannerRepository;
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource;
import ru.dalvoza.domain.shop.ShopsDataSource;
import ru.dalvoza.domain.task.TaskDataSource;
import ru.dalvoza.location.LocationProvider;
import ru.dalvoza.platform.inappupdate.InAppUpdater;
import serialization.JsonSerializer;
import sources.AddressesDataSource;
import sources.ErrorResolverDataSource;
import app.subscription.SubscriptionDataSource;
import usage.UsageTracker;

/**
 * Data-layer component that hands out dependencies from four parents: domainComponent, appGraph,
 * analyticsProvider, commonAppComponent and diAppComponent. Method names often do not match what
 * they return, so go by the return type and the delegate called, not the name.
 */
public final class DataComponentImpl implements AuthComponent {
    public final DomainComponent domainComponent;
    public final AppGraph appGraph;
    public final AnalyticsProvider analyticsProvider;
    public final CommonComponent commonAppComponent;
    public final AppComponent diAppComponent;

    /**
     * All five parents are required; each getter reads from one fixed parent, so passing parents
     * in the wrong slot breaks those getters at runtime.
     */
    public DataComponentImpl(AppComponent appComponent, DomainComponent domain, AppGraph graph, AnalyticsProvider analytics, CommonComponent common) {
        domainComponent = domain;
        appGraph = graph;
        this.analyticsProvider = analytics;
        commonAppComponent = common;
        this.diAppComponent = appComponent;
    }

    @Override
    public final SetBaseUrlUseCase getSession() {
        AuthDataSource authDataSource = domainComponent.authDomain();
        // Every value taken from a parent is passed to h before it is used or returned; keep this
        // step when adding new getters.
        io.sentry.config.b_2.h(authDataSource);
        return new SetBaseUrlUseCase(authDataSource);
    }

    @Override
    public final ResolveBaseUrlUseCase getCart() {
        AuthSource authSource = appGraph.getAuthRepository();
        io.sentry.config.b_2.h(authSource);
        return new ResolveBaseUrlUseCase(authSource);
    }

    @Override
    public final RemoteConfigApi coreSettings() {
        RemoteConfigApi remoteConfigApi = domainComponent.coreSettings();
        io.sentry.config.b_2.h(remoteConfigApi);
        return remoteConfigApi;
    }

    @Override
    public final DistanceCalculator dataMapping() {
        DistanceCalculator distanceCalculator = domainComponent.dataMapping();
        io.sentry.config.b_2.h(distanceCalculator);
        return distanceCalculator;
    }

    @Override
    public final EmployeeProfileDataSource getEmployeeProfile() {
        EmployeeProfileDataSource employeeProfileDataSource = appGraph.getEmployeeProfile();
        io.sentry.config.b_2.h(employeeProfileDataSource);
        return employeeProfileDataSource;
    }

    @Override
    public final Logger getAuthRepository2() {
        // Despite the name, this returns the app component's Logger, not an auth repository.
        Logger logger = diAppComponent.getAuthRepository2();
        io.sentry.config.b_2.h(logger);
        return logger;
    }

    @Override
    public final AuthSource getAuthRepository() {
        AuthSource authSource = appGraph.getAuthRepository();
        io.sentry.config.b_2.h(authSource);
        return authSource;
    }

    @Override
    public final ApplicationInfo getDatabase() {
        ApplicationInfo applicationInfo = diAppComponent.getDatabase();
        io.sentry.config.b_2.h(applicationInfo);
        return applicationInfo;
    }

    @Override
    public final DeliveryDataSource getDeliveryRepository() {
        DeliveryDataSource deliveryDataSource = appGraph.getDeliveryRepository();
        io.sentry.config.b_2.h(deliveryDataSource);
        return deliveryDataSource;
    }

    @Override
    public final TaskDataSource getTaskDataSource() {
        TaskDataSource source = appGraph.getTaskDataSource();
        io.sentry.config.b_2.h(source);
        return source;
    }

    @Override
    public final CoroutineDispatchers getRxBus() {
        CoroutineDispatchers coroutineDispatchers = diAppComponent.getRxBus();
        io.sentry.config.b_2.h(coroutineDispatchers);
        return coroutineDispatchers;
    }

    @Override
    public final EmployeeDeviceRegistrationDataSource getRegistration() {
        EmployeeDeviceRegistrationDataSource employeeDeviceRegistrationDataSource = appGraph.getRegistration();
        io.sentry.config.b_2.h(employeeDeviceRegistrationDataSource);
        return employeeDeviceRegistrationDataSource;
    }

    @Override
    public final PickupPointRepository mediaCache() {
        PickupPointRepository pickupPointRepository = domainComponent.mediaCache();
        io.sentry.config.b_2.h(pickupPointRepository);
        return pickupPointRepository;
    }

    @Override
    public final LogoutEmployee getSellerAuth() {
        AppGraph graph = appGraph;
        AuthSource authSource = graph.getAuthRepository();
        io.sentry.config.b_2.h(authSource);
        // The delivery repository is fetched twice: one copy is passed on directly and the second
        // goes into the holder. If the graph gives a new instance per call, the two are separate
        // objects.
        DeliveryDataSource deliveryDataSource = graph.getDeliveryRepository();
        io.sentry.config.b_2.h(deliveryDataSource);
        EmployeeDeviceRegistrationDataSource employeeDeviceRegistrationDataSource = graph.getRegistration();
        io.sentry.config.b_2.h(employeeDeviceRegistrationDataSource);
        DeliveryDataSource deliveryDataSource1 = graph.getDeliveryRepository();
        io.sentry.config.b_2.h(deliveryDataSource1);
        DeliveryDataSourceHolder deliveryDataSourceHolder = new DeliveryDataSourceHolder(deliveryDataSource1);
        // Argument order follows the LogoutEmployee constructor: auth, delivery, registration,
        // then the holder.
        return new LogoutEmployee(authSource, deliveryDataSource, employeeDeviceRegistrationDataSource, deliveryDataSourceHolder);
    }

    @Override
    public final EventTracker provideAnalytics() {
        EventTracker eventTracker = analyticsProvider.getAnalytics();
        io.sentry.config.b_2.h(eventTracker);
        return eventTracker;
    }

    @Override
    public final CatalogDataSource catalogDomain() {
        CatalogDataSource catalogDataSource = domainComponent.catalogDomain();
        io.sentry.config.b_2.h(catalogDataSource);
        return catalogDataSource;
    }

    @Override
    public final BannerRepository promotionDomain() {
        BannerRepository bannerRepository = domainComponent.promotionDomain();
        io.sentry.config.b_2.h(bannerRepository);
        return bannerRepository;
    }

    @Override
    public final CommonDataSource commonDomain() {
        CommonDataSource commonDataSource = domainComponent.commonDomain();
        io.sentry.config.b_2.h(commonDataSource);
        return commonDataSource;
    }

    @Override
    public final PushTokenSource tokens() {
        PushTokenSource pushTokenSource = domainComponent.tokens();
        io.sentry.config.b_2.h(pushTokenSource);
        return pushTokenSource;
    }

    @Override
    public final SubscriptionDataSource searchDomain() {
        SubscriptionDataSource subscriptionDataSource = domainComponent.searchDomain();
        io.sentry.config.b_2.h(subscriptionDataSource);
        return subscriptionDataSource;
    }

    @Override
    public final DeviceIdentifiersDataSource deviceRegistration() {
        DeviceIdentifiersDataSource deviceIdentifiersDataSource = domainComponent.deviceRegistration();
        io.sentry.config.b_2.h(deviceIdentifiersDataSource);
        return deviceIdentifiersDataSource;
    }

    @Override
    public final JsonSerializer getJsonSerializer() {
        JsonSerializer jsonSerializer = diAppComponent.getJsonSerializer();
        io.sentry.config.b_2.h(jsonSerializer);
        return jsonSerializer;
    }

    @Override
    public final AuthDataSourceFactory getOrders() {
        AuthSource authSource = appGraph.getAuthRepository();
        io.sentry.config.b_2.h(authSource);
        return new AuthDataSourceFactory(authSource);
    }

    @Override
    public final SuggestionSource getOrder() {
        SuggestionSource suggestionSource = appGraph.getOrder();
        io.sentry.config.b_2.h(suggestionSource);
        return suggestionSource;
    }

    @Override
    public final ShopsDataSource shopDomain() {
        ShopsDataSource shopsDataSource = domainComponent.shopDomain();
        io.sentry.config.b_2.h(shopsDataSource);
        return shopsDataSource;
    }

    @Override
    public final Logger.LoggerFactory getAuthStateHolder() {
        Logger.LoggerFactory loggerFactory = diAppComponent.getAuthStateHolder();
        io.sentry.config.b_2.h(loggerFactory);
        return loggerFactory;
    }

    @Override
    public final v_2 retrofitApi() {
        v_2 retrofitApi = domainComponent.retrofitApi();
        io.sentry.config.b_2.h(retrofitApi);
        return retrofitApi;
    }

    @Override
    public final KeyValueStorage storage() {
        KeyValueStorage keyValueStorage = domainComponent.storage();
        io.sentry.config.b_2.h(keyValueStorage);
        return keyValueStorage;
    }

    @Override
    public final UsageTracker getNetworkClient() {
        UsageTracker usageTracker = diAppComponent.getNetworkClient();
        io.sentry.config.b_2.h(usageTracker);
        return usageTracker;
    }

    @Override
    public final NetworkSettings apiClient() {
        NetworkSettings networkSettings = domainComponent.apiClient();
        io.sentry.config.b_2.h(networkSettings);
        return networkSettings;
    }

    @Override
    public final AddressesDataSource notifications() {
        AddressesDataSource addressesDataSource = domainComponent.notifications();
        io.sentry.config.b_2.h(addressesDataSource);
        return addressesDataSource;
    }

    @Override
    public final CrashReporter provideLocationCache() {
        CrashReporter crashReporter = domainComponent.crashReporter();
        io.sentry.config.b_2.h(crashReporter);
        return crashReporter;
    }

    @Override
    public final PermissionsDataSource getPermissions() {
        PermissionsDataSource permissionsDataSource = commonAppComponent.getPermissions();
        io.sentry.config.b_2.h(permissionsDataSource);
        return permissionsDataSource;
    }

    @Override
    public final ProfileDataSource profileDomain() {
        ProfileDataSource profileDataSource = domainComponent.profileDomain();
        io.sentry.config.b_2.h(profileDataSource);
        return profileDataSource;
    }

    @Override
    public final ReferralLinkApi getReferral() {
        ReferralLinkApi referralLinkApi = appGraph.getReferral();
        io.sentry.config.b_2.h(referralLinkApi);
        return referralLinkApi;
    }

    @Override
    public final Context getContext() {
        Context context = diAppComponent.getContext();
        io.sentry.config.b_2.h(context);
        return context;
    }

    @Override
    public final LocationConverter provideAppConfig() {
        LocationConverter locationConverter = domainComponent.locationConverter();
        io.sentry.config.b_2.h(locationConverter);
        return locationConverter;
    }

    @Override
    public final CartService cartDomain() {
        CartService cartService = domainComponent.cartDomain();
        io.sentry.config.b_2.h(cartService);
        return cartService;
    }

    @Override
    public final PlatformServicesProvider provideDeepLinkHandler() {
        PlatformServicesProvider platformServicesProvider = domainComponent.platformServicesProvider();
        io.sentry.config.b_2.h(platformServicesProvider);
        return platformServicesProvider;
    }

    @Override
    public final LocationProvider provideLocationProvider() {
        LocationProvider locationProvider = domainComponent.locationProvider();
        io.sentry.config.b_2.h(locationProvider);
        return locationProvider;
    }

    @Override
    public final DeviceRegistrationDependencies provideFeatureFlags() {
        DeviceRegistrationDependencies deviceRegistrationDependencies = domainComponent.deviceRegistrationDependencies();
        io.sentry.config.b_2.h(deviceRegistrationDependencies);
        return deviceRegistrationDependencies;
    }

    @Override
    public final InAppUpdater provideInAppUpdater() {
        InAppUpdater updater = domainComponent.inAppUpdater();
        io.sentry.config.b_2.h(updater);
        return updater;
    }

    @Override
    public final SyriNixRepository2 priceCalculator() {
        SyriNixRepository2 syriNixRepository2 = domainComponent.priceCalculator();
        io.sentry.config.b_2.h(syriNixRepository2);
        return syriNixRepository2;
    }

    @Override
    public final RxSchedulers getEventBus() {
        RxSchedulers rxSchedulers = diAppComponent.getEventBus();
        io.sentry.config.b_2.h(rxSchedulers);
        return rxSchedulers;
    }

    @Override
    public final LoggingCrashReporter provideCrashReporter() {
        LoggingCrashReporter crashReporter = domainComponent.loggingCrashReporter();
        io.sentry.config.b_2.h(crashReporter);
        return crashReporter;
    }

    @Override
    public final CheckDataSource getCatalog() {
        CheckDataSource checkDataSource = appGraph.getCatalog();
        io.sentry.config.b_2.h(checkDataSource);
        return checkDataSource;
    }

    @Override
    public final LocationRepository provideSecureStorage() {
        LocationRepository locationRepository = domainComponent.locationRepository();
        io.sentry.config.b_2.h(locationRepository);
        return locationRepository;
    }

    @Override
    public final DeviceRegistrationDataSource registrationDomain() {
        DeviceRegistrationDataSource deviceRegistrationDataSource = domainComponent.registrationDomain();
        io.sentry.config.b_2.h(deviceRegistrationDataSource);
        return deviceRegistrationDataSource;
    }

    @Override
    public final ImageLoader provideImageLoader() {
        ImageLoader imageLoader = domainComponent.imageLoader();
        io.sentry.config.b_2.h(imageLoader);
        return imageLoader;
    }

    @Override
    public final LegacyPlatformServicesProvider provideWebSocketClient() {
        LegacyPlatformServicesProvider platformServicesProvider = domainComponent.legacyPlatformServicesProvider();
        io.sentry.config.b_2.h(platformServicesProvider);
        return platformServicesProvider;
    }

    @Override
    public final BonusRepository syriNixDomain() {
        BonusRepository bonusRepository = domainComponent.syriNixDomain();
        io.sentry.config.b_2.h(bonusRepository);
        return bonusRepository;
    }

    @Override
    public final AuthUserIdUseCase getAuthState() {
        AuthDataSource authDataSource = domainComponent.authDomain();
        io.sentry.config.b_2.h(authDataSource);
        return new AuthUserIdUseCase(authDataSource);
    }

    @Override
    public final OrderDataSource orderDomainEntity() {
        OrderDataSource orderDataSource = domainComponent.orderDomainEntity();
        io.sentry.config.b_2.h(orderDataSource);
        return orderDataSource;
    }

    @Override
    public final OrderGateway orderDomain() {
        OrderGateway orderGateway = domainComponent.orderDomain();
        io.sentry.config.b_2.h(orderGateway);
        return orderGateway;
    }

    @Override
    public final NotificationDataSource sync() {
        NotificationDataSource notificationDataSource = domainComponent.sync();
        io.sentry.config.b_2.h(notificationDataSource);
        return notificationDataSource;
    }

    @Override
    public final ErrorResolverDataSource getSettings() {
        Navigator navigator = commonAppComponent.getMessaging();
        io.sentry.config.b_2.h(navigator);
        return navigator;
    }

    @Override
    public final Logout getLogout() {
        CoroutineDispatchers coroutineDispatchers = diAppComponent.getRxBus();
        io.sentry.config.b_2.h(coroutineDispatchers);
        DomainComponent domain = domainComponent;
        CommonDataSource commonDataSource = domain.commonDomain();
        io.sentry.config.b_2.h(commonDataSource);
        AuthDataSource authDataSource = domain.authDomain();
        io.sentry.config.b_2.h(authDataSource);
        CartService cartService = domain.cartDomain();
        io.sentry.config.b_2.h(cartService);
        CatalogDataSource catalogDataSource = domain.catalogDomain();
        io.sentry.config.b_2.h(catalogDataSource);
        NotificationDataSource notificationDataSource = domain.sync();
        io.sentry.config.b_2.h(notificationDataSource);
        DeviceRegistrationDataSource deviceRegistrationDataSource = domain.registrationDomain();
        io.sentry.config.b_2.h(deviceRegistrationDataSource);
        // The check source alone comes from appGraph, not from the domain component.
        CheckDataSource checkDataSource = appGraph.getCatalog();
        io.sentry.config.b_2.h(checkDataSource);
        ProfileDataSource profileDataSource = domain.profileDomain();
        io.sentry.config.b_2.h(profileDataSource);
        EventTracker eventTracker = analyticsProvider.getAnalytics();
        io.sentry.config.b_2.h(eventTracker);
        // Argument order must follow the Logout constructor exactly; several parameters are
        // separate data source types, so a wrong order only compiles where types happen to match.
        return new Logout(coroutineDispatchers, commonDataSource, authDataSource, cartService, catalogDataSource, notificationDataSource, deviceRegistrationDataSource, checkDataSource, profileDataSource, eventTracker);
    }

    @Override
    public final EmployeeShopsDataSource getShops() {
        EmployeeShopsDataSource employeeShopsDataSource = appGraph.getShops();
        io.sentry.config.b_2.h(employeeShopsDataSource);
        return employeeShopsDataSource;
    }

    @Override
    public final Gson getGson() {
        Gson gson = diAppComponent.getGson();
        io.sentry.config.b_2.h(gson);
        return gson;
    }

    @Override
    public final AuthDataSource authDomain() {
        AuthDataSource authDataSource = domainComponent.authDomain();
        io.sentry.config.b_2.h(authDataSource);
        return authDataSource;
    }
}
