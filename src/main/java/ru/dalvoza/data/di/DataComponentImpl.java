/*
 * Implements AuthComponent as a forwarding layer over five upstream components held in final
 * fields. Most accessors call one upstream method, pass the result through Dagger's
 * Preconditions.checkNotNullFromComponent, which throws NullPointerException on null, and return
 * it. getSession, getCart, getOrders, getAuthState, getSellerAuth and getLogout instead build a
 * new object from upstream results on every call. Nothing is cached, so each call reaches the
 * upstream components again, and after construction the accessors need no particular call order.
 */
package ru.dalvoza.data.di;

import android.content.Context;

import dagger.internal.Preconditions;

import com.google.gson.Gson;

import retrofit2.Retrofit;

import app.di2.AppComponent;
import appinfo.ApplicationInfo;
import app.auth.AuthDataSourceFactory;
import app.auth.AuthSource;
import app.auth.ResolveBaseUrlUseCase;
import bonus.BonusRepository;
import app.checkout.CheckDataSource;
import app.di5.DomainComponent;
import crashreport.CrashReporter;
import yq.PushTokenSource;
import delivery2.DeliveryDataSource;
import deviceregistration.DeviceRegistrationDependencies;
import employee.EmployeeDeviceRegistrationDataSource;
import shops.EmployeeShopsDataSource;
import geo.DistanceCalculator;
import app.di6.AppGraph;
import images.ImageLoader;
import app.syrinix.SyriNixRepository2;
import ru.dalvoza.platform.PlatformServicesType;
import talnedor.LocationConverter;
import talnedor.LocationRepository;
import app.logging.Logger;
import app.notification.NotificationDataSource;
import pickuppoint.PickupPointRepository;
import app.platform.PlatformServicesProvider;
import referral2.ReferralLinkApi;
import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.data.common.RemoteConfigApi;
import platform.PlatformServices;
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
import ru.dalvoza.domain.promotion.BannerRepository;
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource;
import ru.dalvoza.domain.shop.ShopsDataSource;
import ru.dalvoza.domain.task.TaskDataSource;
import ru.dalvoza.location.LocationProvider;
import ru.dalvoza.platform.inappupdate.InAppUpdater;
import serialization.JsonSerializer;
import addresses.AddressesDataSource;
import errors.ErrorResolverDataSource;
import app.subscription.SubscriptionDataSource;
import usage.UsageTracker;

public final class DataComponentImpl implements AuthComponent {
    /**
     * Supplies most accessors, including the AuthDataSource that getSession, getAuthState,
     * getLogout and authDomain each fetch with their own call.
     */
    public final DomainComponent domainComponent;
    /**
     * Source of the auth repository, delivery, registration, task, order, referral, shops,
     * employee profile and CheckDataSource accessors.
     */
    public final AppGraph appGraph;
    /**
     * Used only for the EventTracker, in provideAnalytics and getLogout.
     */
    public final AnalyticsProvider analyticsProvider;
    /**
     * Read only by getPermissions and getSettings; getSettings calls its getMessaging method.
     */
    public final PlatformServices commonAppComponent;
    /**
     * Provides the Context, Gson, JsonSerializer, Logger and LoggerFactory, RxSchedulers,
     * CoroutineDispatchers, ApplicationInfo and UsageTracker.
     */
    public final AppComponent diAppComponent;

    /**
     * Parameters arrive in a different order from the fields: the first argument, appComponent,
     * ends up in diAppComponent. Each parameter has its own type, so a misordered call fails to
     * compile rather than wiring in the wrong source.
     */
    public DataComponentImpl(AppComponent appComponent, DomainComponent domain, AppGraph graph, AnalyticsProvider analytics, PlatformServices common) {
        domainComponent = domain;
        appGraph = graph;
        this.analyticsProvider = analytics;
        commonAppComponent = common;
        this.diAppComponent = appComponent;
    }

    /**
     * Builds a new SetBaseUrlUseCase around domainComponent's AuthDataSource on every call.
     */
    @Override
    public final SetBaseUrlUseCase getSession() {
        AuthDataSource authDataSource = domainComponent.authDomain();
        // The check throws here, so SetBaseUrlUseCase is never built around a null source.
        Preconditions.checkNotNullFromComponent(authDataSource);
        return new SetBaseUrlUseCase(authDataSource);
    }

    /**
     * Wraps appGraph's AuthSource in a new ResolveBaseUrlUseCase; getOrders wraps the same source
     * in an AuthDataSourceFactory instead.
     */
    @Override
    public final ResolveBaseUrlUseCase getCart() {
        AuthSource authSource = appGraph.getAuthRepository();
        Preconditions.checkNotNullFromComponent(authSource);
        return new ResolveBaseUrlUseCase(authSource);
    }

    /**
     * Returns domainComponent's RemoteConfigApi unchanged once the non-null check passes.
     */
    @Override
    public final RemoteConfigApi coreSettings() {
        RemoteConfigApi remoteConfigApi = domainComponent.coreSettings();
        Preconditions.checkNotNullFromComponent(remoteConfigApi);
        return remoteConfigApi;
    }

    /**
     * Forwards domainComponent.dataMapping(), which is the source of the DistanceCalculator.
     */
    @Override
    public final DistanceCalculator dataMapping() {
        DistanceCalculator distanceCalculator = domainComponent.dataMapping();
        Preconditions.checkNotNullFromComponent(distanceCalculator);
        return distanceCalculator;
    }

    /**
     * Returns the employee ProfileDataSource from appGraph. It is a different type from the domain
     * ProfileDataSource that profileDomain returns, and the fully qualified name keeps the two
     * apart.
     */
    @Override
    public final ru.dalvoza.domain.profile.employee.ProfileDataSource getEmployeeProfile() {
        ru.dalvoza.domain.profile.employee.ProfileDataSource employeeProfileDataSource = appGraph.getEmployeeProfile();
        Preconditions.checkNotNullFromComponent(employeeProfileDataSource);
        return employeeProfileDataSource;
    }

    /**
     * The Logger comes from diAppComponent.authRepository2(); authStateHolder supplies the
     * matching Logger.LoggerFactory from the same component.
     */
    @Override
    public final Logger authRepository2() {
        Logger logger = diAppComponent.authRepository2();
        Preconditions.checkNotNullFromComponent(logger);
        return logger;
    }

    /**
     * Makes the same appGraph call that getCart and getOrders use, but returns the AuthSource
     * unwrapped.
     */
    @Override
    public final AuthSource getAuthRepository() {
        AuthSource authSource = appGraph.getAuthRepository();
        Preconditions.checkNotNullFromComponent(authSource);
        return authSource;
    }

    /**
     * ApplicationInfo is taken from diAppComponent.database().
     */
    @Override
    public final ApplicationInfo database() {
        ApplicationInfo applicationInfo = diAppComponent.database();
        Preconditions.checkNotNullFromComponent(applicationInfo);
        return applicationInfo;
    }

    /**
     * Delivery source from appGraph; getSellerAuth makes this same call twice.
     */
    @Override
    public final DeliveryDataSource getDeliveryRepository() {
        DeliveryDataSource deliveryDataSource = appGraph.getDeliveryRepository();
        Preconditions.checkNotNullFromComponent(deliveryDataSource);
        return deliveryDataSource;
    }

    /**
     * Forwards appGraph's TaskDataSource.
     */
    @Override
    public final TaskDataSource getTaskDataSource() {
        TaskDataSource source = appGraph.getTaskDataSource();
        Preconditions.checkNotNullFromComponent(source);
        return source;
    }

    /**
     * CoroutineDispatchers come from diAppComponent.rxBus(); getLogout takes its dispatchers from
     * the same call.
     */
    @Override
    public final CoroutineDispatchers rxBus() {
        CoroutineDispatchers coroutineDispatchers = diAppComponent.rxBus();
        Preconditions.checkNotNullFromComponent(coroutineDispatchers);
        return coroutineDispatchers;
    }

    /**
     * Employee device registration source from appGraph, which getSellerAuth also feeds into
     * LogoutEmployee.
     */
    @Override
    public final EmployeeDeviceRegistrationDataSource getRegistration() {
        EmployeeDeviceRegistrationDataSource employeeDeviceRegistrationDataSource = appGraph.getRegistration();
        Preconditions.checkNotNullFromComponent(employeeDeviceRegistrationDataSource);
        return employeeDeviceRegistrationDataSource;
    }

    /**
     * PickupPointRepository comes from domainComponent.mediaCache().
     */
    @Override
    public final PickupPointRepository mediaCache() {
        PickupPointRepository pickupPointRepository = domainComponent.mediaCache();
        Preconditions.checkNotNullFromComponent(pickupPointRepository);
        return pickupPointRepository;
    }

    /**
     * Assembles a new LogoutEmployee from appGraph results only, checking each result as soon as
     * it is fetched.
     */
    @Override
    public final LogoutEmployee getSellerAuth() {
        AppGraph graph = appGraph;
        AuthSource authSource = graph.getAuthRepository();
        // A null auth source throws here, before delivery or registration are requested.
        Preconditions.checkNotNullFromComponent(authSource);
        DeliveryDataSource deliveryDataSource = graph.getDeliveryRepository();
        Preconditions.checkNotNullFromComponent(deliveryDataSource);
        EmployeeDeviceRegistrationDataSource employeeDeviceRegistrationDataSource = graph.getRegistration();
        Preconditions.checkNotNullFromComponent(employeeDeviceRegistrationDataSource);
        // The second getDeliveryRepository result is the one wrapped in DeliveryDataSourceHolder.
        // The first result goes straight to LogoutEmployee as its second argument, and each result
        // is null-checked on its own.
        DeliveryDataSource deliveryDataSource1 = graph.getDeliveryRepository();
        Preconditions.checkNotNullFromComponent(deliveryDataSource1);
        DeliveryDataSourceHolder deliveryDataSourceHolder = new DeliveryDataSourceHolder(deliveryDataSource1);
        // Argument order follows LogoutEmployee's constructor: auth source, delivery source,
        // registration source, then the holder.
        return new LogoutEmployee(authSource, deliveryDataSource, employeeDeviceRegistrationDataSource, deliveryDataSourceHolder);
    }

    /**
     * EventTracker comes from analyticsProvider.getAnalytics(), the same source getLogout uses.
     */
    @Override
    public final EventTracker provideAnalytics() {
        EventTracker eventTracker = analyticsProvider.getAnalytics();
        Preconditions.checkNotNullFromComponent(eventTracker);
        return eventTracker;
    }

    /**
     * Catalog source from domainComponent; getLogout calls domainComponent.catalogDomain() itself
     * rather than going through this method.
     */
    @Override
    public final CatalogDataSource catalogDomain() {
        CatalogDataSource catalogDataSource = domainComponent.catalogDomain();
        Preconditions.checkNotNullFromComponent(catalogDataSource);
        return catalogDataSource;
    }

    /**
     * BannerRepository from domainComponent.promotionDomain().
     */
    @Override
    public final BannerRepository promotionDomain() {
        BannerRepository bannerRepository = domainComponent.promotionDomain();
        Preconditions.checkNotNullFromComponent(bannerRepository);
        return bannerRepository;
    }

    /**
     * CommonDataSource from domainComponent, which getLogout also fetches for its second Logout
     * argument.
     */
    @Override
    public final CommonDataSource commonDomain() {
        CommonDataSource commonDataSource = domainComponent.commonDomain();
        Preconditions.checkNotNullFromComponent(commonDataSource);
        return commonDataSource;
    }

    /**
     * Returns app.registration.PushTokenSource, a different type from the yq.PushTokenSource that
     * provideCrashReporter returns.
     */
    @Override
    public final app.registration.PushTokenSource tokens() {
        app.registration.PushTokenSource pushTokenSource = domainComponent.tokens();
        Preconditions.checkNotNullFromComponent(pushTokenSource);
        return pushTokenSource;
    }

    /**
     * SubscriptionDataSource from domainComponent.searchDomain().
     */
    @Override
    public final SubscriptionDataSource searchDomain() {
        SubscriptionDataSource subscriptionDataSource = domainComponent.searchDomain();
        Preconditions.checkNotNullFromComponent(subscriptionDataSource);
        return subscriptionDataSource;
    }

    /**
     * Device identifiers from domainComponent, distinct from the DeviceRegistrationDataSource that
     * registrationDomain returns.
     */
    @Override
    public final DeviceIdentifiersDataSource deviceRegistration() {
        DeviceIdentifiersDataSource deviceIdentifiersDataSource = domainComponent.deviceRegistration();
        Preconditions.checkNotNullFromComponent(deviceIdentifiersDataSource);
        return deviceIdentifiersDataSource;
    }

    /**
     * JsonSerializer from diAppComponent; gson returns the Gson instance from the same component
     * separately.
     */
    @Override
    public final JsonSerializer jsonSerializer() {
        JsonSerializer jsonSerializer = diAppComponent.jsonSerializer();
        Preconditions.checkNotNullFromComponent(jsonSerializer);
        return jsonSerializer;
    }

    /**
     * Builds a new AuthDataSourceFactory around appGraph's AuthSource on each call.
     */
    @Override
    public final AuthDataSourceFactory getOrders() {
        AuthSource authSource = appGraph.getAuthRepository();
        Preconditions.checkNotNullFromComponent(authSource);
        return new AuthDataSourceFactory(authSource);
    }

    /**
     * SuggestionSource from appGraph.getOrder().
     */
    @Override
    public final SuggestionSource getOrder() {
        SuggestionSource suggestionSource = appGraph.getOrder();
        Preconditions.checkNotNullFromComponent(suggestionSource);
        return suggestionSource;
    }

    /**
     * Customer ShopsDataSource from domainComponent; getShops returns the employee shops source
     * from appGraph.
     */
    @Override
    public final ShopsDataSource shopDomain() {
        ShopsDataSource shopsDataSource = domainComponent.shopDomain();
        Preconditions.checkNotNullFromComponent(shopsDataSource);
        return shopsDataSource;
    }

    /**
     * LoggerFactory counterpart of authRepository2, also taken from diAppComponent.
     */
    @Override
    public final Logger.LoggerFactory authStateHolder() {
        Logger.LoggerFactory loggerFactory = diAppComponent.authStateHolder();
        Preconditions.checkNotNullFromComponent(loggerFactory);
        return loggerFactory;
    }

    /**
     * Retrofit instance from domainComponent.
     */
    @Override
    public final Retrofit retrofitApi() {
        Retrofit retrofitApi = domainComponent.retrofitApi();
        Preconditions.checkNotNullFromComponent(retrofitApi);
        return retrofitApi;
    }

    /**
     * KeyValueStorage from domainComponent.storage().
     */
    @Override
    public final KeyValueStorage storage() {
        KeyValueStorage keyValueStorage = domainComponent.storage();
        Preconditions.checkNotNullFromComponent(keyValueStorage);
        return keyValueStorage;
    }

    /**
     * UsageTracker from diAppComponent.networkClient().
     */
    @Override
    public final UsageTracker networkClient() {
        UsageTracker usageTracker = diAppComponent.networkClient();
        Preconditions.checkNotNullFromComponent(usageTracker);
        return usageTracker;
    }

    /**
     * NetworkSettings from domainComponent.apiClient().
     */
    @Override
    public final NetworkSettings apiClient() {
        NetworkSettings networkSettings = domainComponent.apiClient();
        Preconditions.checkNotNullFromComponent(networkSettings);
        return networkSettings;
    }

    /**
     * AddressesDataSource from domainComponent.notifications(); the NotificationDataSource comes
     * from sync instead.
     */
    @Override
    public final AddressesDataSource notifications() {
        AddressesDataSource addressesDataSource = domainComponent.notifications();
        Preconditions.checkNotNullFromComponent(addressesDataSource);
        return addressesDataSource;
    }

    /**
     * CrashReporter from domainComponent.provideLocationCache().
     */
    @Override
    public final CrashReporter provideLocationCache() {
        CrashReporter crashReporter = domainComponent.provideLocationCache();
        Preconditions.checkNotNullFromComponent(crashReporter);
        return crashReporter;
    }

    /**
     * One of the two accessors backed by commonAppComponent.
     */
    @Override
    public final PermissionsDataSource getPermissions() {
        PermissionsDataSource permissionsDataSource = commonAppComponent.getPermissions();
        Preconditions.checkNotNullFromComponent(permissionsDataSource);
        return permissionsDataSource;
    }

    /**
     * Domain ProfileDataSource, which getLogout also fetches for its ninth Logout argument.
     */
    @Override
    public final ProfileDataSource profileDomain() {
        ProfileDataSource profileDataSource = domainComponent.profileDomain();
        Preconditions.checkNotNullFromComponent(profileDataSource);
        return profileDataSource;
    }

    /**
     * ReferralLinkApi from appGraph.
     */
    @Override
    public final ReferralLinkApi getReferral() {
        ReferralLinkApi referralLinkApi = appGraph.getReferral();
        Preconditions.checkNotNullFromComponent(referralLinkApi);
        return referralLinkApi;
    }

    /**
     * Android Context from diAppComponent.
     */
    @Override
    public final Context context() {
        Context context = diAppComponent.context();
        Preconditions.checkNotNullFromComponent(context);
        return context;
    }

    /**
     * LocationConverter from domainComponent.provideAppConfig(); provideSecureStorage supplies the
     * LocationRepository.
     */
    @Override
    public final LocationConverter provideAppConfig() {
        LocationConverter locationConverter = domainComponent.provideAppConfig();
        Preconditions.checkNotNullFromComponent(locationConverter);
        return locationConverter;
    }

    /**
     * CartService from domainComponent, which getLogout also fetches for its fourth Logout
     * argument.
     */
    @Override
    public final CartService cartDomain() {
        CartService cartService = domainComponent.cartDomain();
        Preconditions.checkNotNullFromComponent(cartService);
        return cartService;
    }

    /**
     * Returns platformservices.PlatformServicesProvider; provideWebSocketClient returns the
     * separately imported app.platform type with the same simple name.
     */
    @Override
    public final platformservices.PlatformServicesProvider provideDeepLinkHandler() {
        platformservices.PlatformServicesProvider platformServicesProvider = domainComponent.provideDeepLinkHandler();
        Preconditions.checkNotNullFromComponent(platformServicesProvider);
        return platformServicesProvider;
    }

    /**
     * LocationProvider from domainComponent.
     */
    @Override
    public final LocationProvider provideLocationProvider() {
        LocationProvider locationProvider = domainComponent.provideLocationProvider();
        Preconditions.checkNotNullFromComponent(locationProvider);
        return locationProvider;
    }

    /**
     * DeviceRegistrationDependencies from domainComponent.provideFeatureFlags().
     */
    @Override
    public final DeviceRegistrationDependencies provideFeatureFlags() {
        DeviceRegistrationDependencies deviceRegistrationDependencies = domainComponent.provideFeatureFlags();
        Preconditions.checkNotNullFromComponent(deviceRegistrationDependencies);
        return deviceRegistrationDependencies;
    }

    /**
     * InAppUpdater from domainComponent.
     */
    @Override
    public final InAppUpdater provideInAppUpdater() {
        InAppUpdater updater = domainComponent.provideInAppUpdater();
        Preconditions.checkNotNullFromComponent(updater);
        return updater;
    }

    /**
     * SyriNixRepository2 from domainComponent.priceCalculator().
     */
    @Override
    public final SyriNixRepository2 priceCalculator() {
        SyriNixRepository2 syriNixRepository2 = domainComponent.priceCalculator();
        Preconditions.checkNotNullFromComponent(syriNixRepository2);
        return syriNixRepository2;
    }

    /**
     * RxSchedulers from diAppComponent.eventBus(); rxBus supplies the coroutine dispatchers
     * instead.
     */
    @Override
    public final RxSchedulers eventBus() {
        RxSchedulers rxSchedulers = diAppComponent.eventBus();
        Preconditions.checkNotNullFromComponent(rxSchedulers);
        return rxSchedulers;
    }

    /**
     * yq.PushTokenSource from domainComponent; tokens returns the other push token type.
     */
    @Override
    public final PushTokenSource provideCrashReporter() {
        PushTokenSource crashReporter = domainComponent.provideCrashReporter();
        Preconditions.checkNotNullFromComponent(crashReporter);
        return crashReporter;
    }

    /**
     * CheckDataSource from appGraph.getCatalog(), which getLogout also fetches for its eighth
     * Logout argument.
     */
    @Override
    public final CheckDataSource getCatalog() {
        CheckDataSource checkDataSource = appGraph.getCatalog();
        Preconditions.checkNotNullFromComponent(checkDataSource);
        return checkDataSource;
    }

    /**
     * LocationRepository from domainComponent.provideSecureStorage().
     */
    @Override
    public final LocationRepository provideSecureStorage() {
        LocationRepository locationRepository = domainComponent.provideSecureStorage();
        Preconditions.checkNotNullFromComponent(locationRepository);
        return locationRepository;
    }

    /**
     * DeviceRegistrationDataSource from domainComponent, which getLogout also fetches for its
     * seventh Logout argument.
     */
    @Override
    public final DeviceRegistrationDataSource registrationDomain() {
        DeviceRegistrationDataSource deviceRegistrationDataSource = domainComponent.registrationDomain();
        Preconditions.checkNotNullFromComponent(deviceRegistrationDataSource);
        return deviceRegistrationDataSource;
    }

    /**
     * ImageLoader from domainComponent.
     */
    @Override
    public final ImageLoader provideImageLoader() {
        ImageLoader imageLoader = domainComponent.provideImageLoader();
        Preconditions.checkNotNullFromComponent(imageLoader);
        return imageLoader;
    }

    /**
     * app.platform.PlatformServicesProvider from domainComponent.provideWebSocketClient().
     */
    @Override
    public final PlatformServicesProvider provideWebSocketClient() {
        PlatformServicesProvider platformServicesProvider = domainComponent.provideWebSocketClient();
        Preconditions.checkNotNullFromComponent(platformServicesProvider);
        return platformServicesProvider;
    }

    /**
     * BonusRepository from domainComponent.syriNixDomain().
     */
    @Override
    public final BonusRepository syriNixDomain() {
        BonusRepository bonusRepository = domainComponent.syriNixDomain();
        Preconditions.checkNotNullFromComponent(bonusRepository);
        return bonusRepository;
    }

    /**
     * Builds a new AuthUserIdUseCase on each call, over the same domainComponent.authDomain()
     * source that getSession wraps.
     */
    @Override
    public final AuthUserIdUseCase getAuthState() {
        AuthDataSource authDataSource = domainComponent.authDomain();
        Preconditions.checkNotNullFromComponent(authDataSource);
        return new AuthUserIdUseCase(authDataSource);
    }

    /**
     * OrderDataSource from orderDomainEntity; orderDomain below returns the OrderGateway instead.
     */
    @Override
    public final OrderDataSource orderDomainEntity() {
        OrderDataSource orderDataSource = domainComponent.orderDomainEntity();
        Preconditions.checkNotNullFromComponent(orderDataSource);
        return orderDataSource;
    }

    @Override
    public final OrderGateway orderDomain() {
        OrderGateway orderGateway = domainComponent.orderDomain();
        Preconditions.checkNotNullFromComponent(orderGateway);
        return orderGateway;
    }

    /**
     * NotificationDataSource from domainComponent.sync(), which getLogout also fetches for its
     * sixth Logout argument.
     */
    @Override
    public final NotificationDataSource sync() {
        NotificationDataSource notificationDataSource = domainComponent.sync();
        Preconditions.checkNotNullFromComponent(notificationDataSource);
        return notificationDataSource;
    }

    /**
     * Returns commonAppComponent.getMessaging() as the ErrorResolverDataSource; the local named
     * navigator holds that same value.
     */
    @Override
    public final ErrorResolverDataSource getSettings() {
        ErrorResolverDataSource navigator = commonAppComponent.getMessaging();
        Preconditions.checkNotNullFromComponent(navigator);
        return navigator;
    }

    /**
     * Collects ten dependencies from four sources: the dispatchers from diAppComponent, seven data
     * sources from domainComponent, the CheckDataSource from appGraph and the EventTracker from
     * analyticsProvider. Each one is checked right after it is fetched, so the first null stops
     * the method. For example, a null cartDomain() means catalogDomain(), sync() and the later
     * calls never run.
     */
    @Override
    public final Logout getLogout() {
        CoroutineDispatchers coroutineDispatchers = diAppComponent.rxBus();
        Preconditions.checkNotNullFromComponent(coroutineDispatchers);
        DomainComponent domain = domainComponent;
        CommonDataSource commonDataSource = domain.commonDomain();
        Preconditions.checkNotNullFromComponent(commonDataSource);
        AuthDataSource authDataSource = domain.authDomain();
        Preconditions.checkNotNullFromComponent(authDataSource);
        CartService cartService = domain.cartDomain();
        Preconditions.checkNotNullFromComponent(cartService);
        CatalogDataSource catalogDataSource = domain.catalogDomain();
        Preconditions.checkNotNullFromComponent(catalogDataSource);
        NotificationDataSource notificationDataSource = domain.sync();
        Preconditions.checkNotNullFromComponent(notificationDataSource);
        DeviceRegistrationDataSource deviceRegistrationDataSource = domain.registrationDomain();
        Preconditions.checkNotNullFromComponent(deviceRegistrationDataSource);
        CheckDataSource checkDataSource = appGraph.getCatalog();
        Preconditions.checkNotNullFromComponent(checkDataSource);
        ProfileDataSource profileDataSource = domain.profileDomain();
        Preconditions.checkNotNullFromComponent(profileDataSource);
        EventTracker eventTracker = analyticsProvider.getAnalytics();
        Preconditions.checkNotNullFromComponent(eventTracker);
        // Arguments follow the fetch order exactly and must match Logout's constructor positions.
        // Each getLogout call fetches all ten again, so no upstream result is reused across calls.
        return new Logout(coroutineDispatchers, commonDataSource, authDataSource, cartService, catalogDataSource, notificationDataSource, deviceRegistrationDataSource, checkDataSource, profileDataSource, eventTracker);
    }

    /**
     * Employee shops source from appGraph.
     */
    @Override
    public final EmployeeShopsDataSource getShops() {
        EmployeeShopsDataSource employeeShopsDataSource = appGraph.getShops();
        Preconditions.checkNotNullFromComponent(employeeShopsDataSource);
        return employeeShopsDataSource;
    }

    /**
     * Gson from diAppComponent.
     */
    @Override
    public final Gson gson() {
        Gson gson = diAppComponent.gson();
        Preconditions.checkNotNullFromComponent(gson);
        return gson;
    }

    /**
     * Plain AuthDataSource; getSession, getAuthState and getLogout make their own authDomain calls
     * rather than going through this method.
     */
    @Override
    public final AuthDataSource authDomain() {
        AuthDataSource authDataSource = domainComponent.authDomain();
        Preconditions.checkNotNullFromComponent(authDataSource);
        return authDataSource;
    }
}
