/*
 * Builds the customer app's object graph by hand, in the shape of Dagger-generated code. The
 * constructor stores the core, data and navigation components it is given and then, in a fixed
 * order, creates providers that look objects up from them. inject then gives CustomerApp two
 * things: a DispatchingAndroidInjector, whose class-keyed map routes each listed fragment to its
 * injector factory, and the single CustomerPresenter. The build methods and overridden properties
 * assemble welcome, registration and device-identifier objects afresh on each call from the same
 * data component. Providers wrapped by DoubleCheck create their object once and reuse it, while
 * the plain nested providers repeat their lookup on every get().
 */
package ru.dalvoza.customer.presentation.di

import coreapp.AppModule
import app.di2.AppComponent as CoreComponent
import app.di7.AppDependencies
import app.di2.AppComponent as CoreComponentImpl
import coredi.ScreenNavigatorFactory
import app.di7.SharedServices
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import factories.ContextBoundFactory
import java.util.Collections
import javax.inject.Provider
import maps.EntriesBuilder
import app.notification.di.NotificationDispatcherModule
import presentermodule.PresenterModule
import javax.inject.Provider as InstanceProvider
import javax.inject.Provider as ValueProvider
import configholder.ConfigProviderHolder as RemoteConfigFactory
import routing.Navigator
import ru.dalvoza.analytics.configuration.RemoteConfigAnalyticsConfigurationFactory
import ru.dalvoza.customer.presentation.CustomerApp
import ru.dalvoza.customer.presentation.CustomerPresenter
import ru.dalvoza.customer.presentation.CustomerView
import ru.dalvoza.customer.presentation.main.MainFragment
import ru.dalvoza.customer.presentation.profile.about.AboutFragment
import ru.dalvoza.customer.presentation.profile.bonus.BonusHistoryFragment
import ru.dalvoza.customer.presentation.profile.order.OrdersFragment
import ru.dalvoza.customer.presentation.profile.order.details.OrderDetailsFragment
import ru.dalvoza.customer.presentation.profile.settings.SettingsFragment
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.reason.SelectReasonFragment
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites.bank.SelectBankAccountDetailsFragment
import ru.dalvoza.customer.presentation.profile.settings.subscriptions.SubscriptionsFragment
import ru.dalvoza.data.di.DataComponentImpl
import ru.dalvoza.analytics.install.ReferrerListener
import attribution.AttributionDeepLinkListener
import attribution.AttributionInstallTracker
import com.appsflyer.deeplink.DeepLinkListener
import ru.dalvoza.presentation.base.injectView
import ru.dalvoza.device.registration.domain.MaybePopulateDeviceIdentifiers
import ru.dalvoza.device.registration.domain.PopulateAppsflyerId
import ru.dalvoza.device.registration.domain.PopulatePlatformAdvertisingId
import ru.dalvoza.device.registration.domain.PopulatePlatformAnalyticsAppInstanceId
import ru.dalvoza.device.registration.domain.PopulatePlatformAppInstallationId
import ru.dalvoza.di.PushDependencies
import ru.dalvoza.domain.auth.CustomerAuthFactory
import ru.dalvoza.domain.auth.LogoutFactory
import ru.dalvoza.domain.registration.ClearRegistrationUseCase
import ru.dalvoza.domain.registration.IsRegisteredUseCase
import ru.dalvoza.domain.registration.SaveAttributionUseCase
import ru.dalvoza.domain.registration.UnbindPushTokenUseCase
import ru.dalvoza.presentation.base.navigation.NavigationNotificator
import ru.dalvoza.presentation.base.navigation.ScreenNavigator
import ru.dalvoza.uiaware.permissions.PermissionsHelper
import store.SharedStore
import welcome.WelcomePresenter
import welcome.WelcomeRegistrationFlow

/**
 * appModule and presenterModule are not stored; they reach only the screen-navigator and view
 * factories built in init, while the other arguments are kept in fields or, for dataComponent,
 * also captured by storeProvider's lambda.
 */
class CustomerAppComponent(
    appModule: AppModule,
    presenterModule: PresenterModule,
    appComponent: CoreComponentImpl,
    dataComponent: DataComponentImpl,
    coreComponent: AppDependencies,
    notificationModule: NotificationDispatcherModule,
    navigator: NavigationNotificator
) : AppComponent {

    @JvmField val self: CustomerAppComponent = this

    /**
     * Shared services taken from the AppDependencies argument; the authManager, permissionsManager
     * and storage getters read from it on each access.
     */
    val coreComponent: SharedServices

    /**
     * The data component that most nested providers, the registration builders and the
     * device-identifier getter query; the constructor accepts the concrete DataComponentImpl but
     * the field keeps it as AuthComponent.
     */
    val dataComponent: ru.dalvoza.data.di.AuthComponent

    /**
     * Passed unchanged to the welcome flow, the welcome presenter and the deep-link listener, and
     * also wrapped by navigatorProvider.
     */
    val navigator: NavigationNotificator

    /**
     * Source of schedulers, coroutine dispatchers, the Android context and ApplicationInfo for the
     * nested providers and buildRegistrationPresenter.
     */
    val appComponent: CoreComponent

    /**
     * Holds the notificationModule argument under the PushDependencies type.
     */
    val diComponent: PushDependencies

    /**
     * The seven injector providers that inject maps to their fragment classes, each receiving this
     * component. They are created at the start of init, so any field of this component read during
     * their construction is still unset; reads made later, in get(), see the finished component.
     */
    val mainFragmentInjector: MainFactoryProvider

    val ordersFragmentInjector: OrdersFactoryProvider

    val orderDetailsFragmentInjector: OrderDetailsFactoryProvider

    val settingsFragmentInjector: SettingsFactoryProvider

    val subscriptionsFragmentInjector: SubscriptionsFactoryProvider

    val aboutFragmentInjector: AboutFactoryProvider

    val bonusHistoryFragmentInjector: BonusHistoryFactoryProvider

    /**
     * Each provider field below is assigned exactly once in init, and the order there matters only
     * where one provider is built from another.
     */
    val schedulerProvider: SchedulerProvider

    val authDataProvider: AuthDataProvider

    /**
     * Built from authDataProvider, so authDataProvider must be assigned before it in init;
     * CustomerPresenter takes its value through get().
     */
    val customerAuthFactory: CustomerAuthFactory

    val rxEventsProvider: RxEventsProvider

    val commonProvider: CommonProvider

    val catalogProvider: CatalogProvider

    val profileProvider: ProfileProvider

    val analyticsProvider: AnalyticsProvider

    /**
     * Receives ten providers rather than their values, so none of the data component's lookups run
     * until the factory itself asks for them.
     */
    val logoutFactory: LogoutFactory

    /**
     * Shared by the customer view factory and the screen navigator factory, which each receive the
     * provider, not a Context.
     */
    val contextProvider: ContextProvider

    /**
     * Memoized with DoubleCheck: the first get() builds the view through ContextBoundFactory and
     * later calls return that same view, so the presenter and any other reader share one instance.
     */
    val customerViewProvider: ValueProvider<CustomerView>

    /**
     * Also memoized, so inject and any other caller get one CustomerPresenter per component, with
     * injectView already applied.
     */
    val presenterProvider: ValueProvider<CustomerPresenter>

    /**
     * InstanceFactory hands back the one factory object it was created with on every get(); that
     * object is built eagerly in init, unlike the memoized providers.
     */
    val analyticsConfigurationProvider: InstanceProvider<RemoteConfigAnalyticsConfigurationFactory>

    /**
     * Memoized: the first get() asks ScreenNavigatorFactory for a ScreenNavigator and every later
     * get() returns it.
     */
    val screenNavigatorProvider: ValueProvider<ScreenNavigator>

    /**
     * These providers are public, so any holder of this component, such as the fragment injectors
     * built with this, can read them.
     */
    val inAppUpdaterProvider: InAppUpdaterProvider

    val configProvider: ConfigProvider

    /**
     * Returns the same navigator object given to the constructor on every get().
     */
    val navigatorProvider: InstanceProvider<NavigationNotificator>

    val orderProvider: OrderProvider

    val locationProvider: LocationProvider

    val permissionsProvider: PermissionsProvider

    val preferencesProvider: PreferencesProvider

    val networkProvider: NetworkProvider

    val featureConfigProvider: FeatureConfigProvider

    /** The subscription source that the subscriptions screen's use cases share (SubscriptionsFragmentInjector). */
    val storeProvider: javax.inject.Provider<app.subscription.SubscriptionDataSource> = javax.inject.Provider { dataComponent.searchDomain() }

    init {
        this.coreComponent = coreComponent
        this.dataComponent = dataComponent
        this.navigator = navigator
        this.appComponent = appComponent
        this.diComponent = notificationModule
        this.mainFragmentInjector = MainFactoryProvider(this)
        this.ordersFragmentInjector = OrdersFactoryProvider(this)
        this.orderDetailsFragmentInjector = OrderDetailsFactoryProvider(this)
        this.settingsFragmentInjector = SettingsFactoryProvider(this)
        this.subscriptionsFragmentInjector = SubscriptionsFactoryProvider(this)
        this.aboutFragmentInjector = AboutFactoryProvider(this)
        this.bonusHistoryFragmentInjector = BonusHistoryFactoryProvider(this)
        this.schedulerProvider = SchedulerProvider(appComponent)
        this.authDataProvider = AuthDataProvider(dataComponent)
        this.customerAuthFactory = CustomerAuthFactory(this.authDataProvider)
        this.rxEventsProvider = RxEventsProvider(appComponent)
        this.commonProvider = CommonProvider(dataComponent)
        // Cart, session store, registration and token store providers stay locals because only
        // logoutFactory receives them.
        val cartProvider = CartProvider(dataComponent)
        this.catalogProvider = CatalogProvider(dataComponent)
        val sessionStoreProvider = SessionStoreProvider(dataComponent)
        val registrationProvider = RegistrationProvider(dataComponent)
        val tokenStoreProvider = TokenStoreProvider(dataComponent)
        this.profileProvider = ProfileProvider(dataComponent)
        this.analyticsProvider = AnalyticsProvider(dataComponent)
        // The ten providers go in the order create declares them; each is still a provider, so the
        // data component is queried only when the factory calls get().
        this.logoutFactory = LogoutFactory.create(
            this.rxEventsProvider,
            this.commonProvider,
            this.authDataProvider,
            cartProvider,
            this.catalogProvider,
            sessionStoreProvider,
            registrationProvider,
            tokenStoreProvider,
            this.profileProvider,
            this.analyticsProvider
        )
        this.contextProvider = ContextProvider(appComponent)
        // DoubleCheck defers the view's creation to the first get(), when ContextBoundFactory
        // draws the Context from contextProvider; the remaining arguments are passed as they
        // stand.
        this.customerViewProvider = dagger.internal.DoubleCheck.provider<CustomerView>(ContextBoundFactory(presenterModule, this.contextProvider, 5))
        // Fields read inside this lambda are looked up when get() runs, after init has finished,
        // so the order of the assignments below does not affect it.
        val presenterDependencies: Provider<CustomerPresenter> = Provider {
            // Each of the five get() calls fetches from the component at that moment; injectView
            // is then called with the new presenter and the memoized view before the presenter is
            // returned.
            CustomerPresenter(
                this.schedulerProvider.get(),
                this.customerAuthFactory.get(),
                this.logoutFactory.get(),
                this.commonProvider.get(),
                this.analyticsProvider.get()
            ).also { injectView(it, this.customerViewProvider.get()) }
        }
        // Without DoubleCheck each get() would run the lambda again and build another presenter
        // and fetch its dependencies again; with it the first presenter is kept.
        this.presenterProvider = dagger.internal.DoubleCheck.provider(presenterDependencies)
        // StorageProvider feeds the remote-config factory on the next line, so it must exist
        // before that line.
        val storageProvider = StorageProvider(dataComponent)
        val remoteConfigFactory = RemoteConfigFactory(storageProvider)
        this.analyticsConfigurationProvider =
                dagger.internal.InstanceFactory.create(RemoteConfigAnalyticsConfigurationFactory(remoteConfigFactory))
        // The ScreenNavigator is built on first get(), from appModule and the shared
        // contextProvider.
        this.screenNavigatorProvider = dagger.internal.DoubleCheck.provider<ScreenNavigator>(ScreenNavigatorFactory(appModule, this.contextProvider))
        this.inAppUpdaterProvider = InAppUpdaterProvider(dataComponent)
        this.configProvider = ConfigProvider(appComponent)
        this.navigatorProvider = dagger.internal.InstanceFactory.create(navigator)
        this.orderProvider = OrderProvider(dataComponent)
        this.locationProvider = LocationProvider(dataComponent)
        this.permissionsProvider = PermissionsProvider(dataComponent)
        this.preferencesProvider = PreferencesProvider(dataComponent)
        this.networkProvider = NetworkProvider(dataComponent)
        this.featureConfigProvider = FeatureConfigProvider(dataComponent)
    }

    /**
     * Sets both of app's fields, first the injector that fragments will use, then the presenter.
     * Calling inject again reuses the memoized presenter but gives app a newly built injector and
     * map.
     */
    override fun inject(app: CustomerApp) {
        // Injector factories of the fragments, keyed by fragment class
        val mapBuilder = EntriesBuilder()
        // The map is sized for the ten fragment entries added below. Keep this count in step
        // when a fragment is added or removed.
        mapBuilder.entries = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(10)
        // Each key is the fragment's class; DispatchingAndroidInjector finds a factory by the
        // exact runtime class of the instance being injected, so a subclass of one of these
        // fragments needs its own entry.
        mapBuilder.add(MainFragment::class.java, this.mainFragmentInjector)
        mapBuilder.add(OrdersFragment::class.java, this.ordersFragmentInjector)
        mapBuilder.add(OrderDetailsFragment::class.java, this.orderDetailsFragmentInjector)
        mapBuilder.add(SettingsFragment::class.java, this.settingsFragmentInjector)
        mapBuilder.add(SubscriptionsFragment::class.java, this.subscriptionsFragmentInjector)
        mapBuilder.add(AboutFragment::class.java, this.aboutFragmentInjector)
        mapBuilder.add(BonusHistoryFragment::class.java, this.bonusHistoryFragmentInjector)
        // These return steps build their presenters in onAttach: their injectors have nothing to set.
        mapBuilder.add(SelectReasonFragment::class.java, Provider { AndroidInjector.Factory<SelectReasonFragment> { AndroidInjector {} } })
        // Each get() makes a new factory whose injectors leave the fragment untouched; the entry
        // exists so that injecting this fragment finds a factory instead of failing with an
        // IllegalArgumentException for a missing key.
        mapBuilder.add(SelectBankAccountDetailsFragment::class.java, Provider { AndroidInjector.Factory<SelectBankAccountDetailsFragment> { AndroidInjector {} } })
        // The search screen takes its presenter from the catalog's component in onAttach, as these do.
        mapBuilder.add(ru.dalvoza.presentation.catalog.search.SearchFragment::class.java,
            Provider { AndroidInjector.Factory<ru.dalvoza.presentation.catalog.search.SearchFragment> { AndroidInjector {} } })
        // The builder's map is cast to the key and value types DispatchingAndroidInjector takes;
        // the cast is unchecked, so a wrongly typed value would fail only when its factory is
        // used.
        @Suppress("UNCHECKED_CAST")
        val entries = mapBuilder.entries as Map<Class<*>, Provider<AndroidInjector.Factory<*>>>
        // The empty branch is reached only if the builder holds no entries; otherwise the injector
        // gets a read-only view over the builder's map, which callers of the injector cannot
        // modify.
        val map: Map<Class<*>, Provider<AndroidInjector.Factory<*>>> =
                if (entries.isEmpty()) Collections.emptyMap() else Collections.unmodifiableMap(entries)
        // No fragment is registered by class name, so lookup relies on the class-keyed map alone.
        val stringKeyMap: Map<String, Provider<AndroidInjector.Factory<*>>> = Collections.emptyMap()
        app.androidInjector = DispatchingAndroidInjector(map, stringKeyMap)
        // The first get() creates CustomerPresenter and its view, pulling scheduler, auth, logout,
        // common and analytics objects from the components at that moment.
        app.presenter = this.presenterProvider.get()
    }

    /**
     * Builds a new WelcomeRegistrationFlow on every call; checkNotNullFromComponent throws a
     * NullPointerException if either the registration data source or the analytics tracker comes
     * back null.
     */
    fun buildRegistrationFlow(): WelcomeRegistrationFlow {
        val registration = this.dataComponent.registrationDomain()
        dagger.internal.Preconditions.checkNotNullFromComponent(registration)
        val saveAttribution = SaveAttributionUseCase(registration)
        val registrationTracker = this.dataComponent.provideAnalytics()
        dagger.internal.Preconditions.checkNotNullFromComponent(registrationTracker)
        return WelcomeRegistrationFlow(saveAttribution, this.navigator, registrationTracker)
    }

    /**
     * Each of the three use cases gets the result of its own registrationDomain() call,
     * null-checked before use; the ApplicationInfo comes from appComponent.database(), and a new
     * presenter is made on each call.
     */
    fun buildRegistrationPresenter(): WelcomePresenter {
        val registration = this.dataComponent.registrationDomain()
        dagger.internal.Preconditions.checkNotNullFromComponent(registration)
        val saveAttribution = SaveAttributionUseCase(registration)
        val registration1 = this.dataComponent.registrationDomain()
        dagger.internal.Preconditions.checkNotNullFromComponent(registration1)
        val isRegistered = IsRegisteredUseCase(registration1)
        val registration2 = this.dataComponent.registrationDomain()
        dagger.internal.Preconditions.checkNotNullFromComponent(registration2)
        val clearRegistration = ClearRegistrationUseCase(registration2)
        val applicationInfo = this.appComponent.database()
        dagger.internal.Preconditions.checkNotNullFromComponent(applicationInfo)
        return WelcomePresenter(saveAttribution, isRegistered, clearRegistration, this.navigator, applicationInfo)
    }

    /** AppsFlyer's deep links open through the app's navigator. */
    fun attributionDeepLinkListener(): DeepLinkListener = AttributionDeepLinkListener(this.navigator)

    /** The install referrer's receiver on the attribution's side. */
    fun attributionInstallTracker(): ReferrerListener = AttributionInstallTracker()

    /**
     * Computed on every read, not stored: each access asks coreComponent for navigationRouter and
     * throws a NullPointerException if it is null.
     */
    override val authManager: Navigator get() {
        val router = this.coreComponent.navigationRouter
        dagger.internal.Preconditions.checkNotNullFromComponent(router)
        return router
    }

    /**
     * Each read makes a new UnbindPushTokenUseCase around the registration data source current at
     * that moment.
     */
    override val registrationInteractor: UnbindPushTokenUseCase get() {
        val registration = this.dataComponent.registrationDomain()
        dagger.internal.Preconditions.checkNotNullFromComponent(registration)
        return UnbindPushTokenUseCase(registration)
    }

    /**
     * Like authManager, read anew from coreComponent and null-checked on each access.
     */
    override val permissionsManager: PermissionsHelper get() {
        val permissionsHelper = this.coreComponent.permissionsHelper
        dagger.internal.Preconditions.checkNotNullFromComponent(permissionsHelper)
        return permissionsHelper
    }

    override val storage: SharedStore get() {
        val sharedStore = this.coreComponent.sharedStore
        dagger.internal.Preconditions.checkNotNullFromComponent(sharedStore)
        return sharedStore
    }

    /**
     * Every read builds four identifier populators, each from its own registrationDomain() and
     * deviceRegistration() pair, plus the registration value, and wraps them in a new
     * MaybePopulateDeviceIdentifiers. That is nine lookups and nine null checks per access, so a
     * caller that uses it repeatedly can keep the returned object.
     */
    override val populateDeviceIdentifiers: MaybePopulateDeviceIdentifiers get() {
        val dataComponent = this.dataComponent
        val registration = dataComponent.registrationDomain()
        dagger.internal.Preconditions.checkNotNullFromComponent(registration)
        val deviceRegistration = dataComponent.deviceRegistration()
        dagger.internal.Preconditions.checkNotNullFromComponent(deviceRegistration)
        val appsflyerId = PopulateAppsflyerId(registration, deviceRegistration)
        val registration1 = dataComponent.registrationDomain()
        dagger.internal.Preconditions.checkNotNullFromComponent(registration1)
        val deviceRegistration1 = dataComponent.deviceRegistration()
        dagger.internal.Preconditions.checkNotNullFromComponent(deviceRegistration1)
        val appInstallationId = PopulatePlatformAppInstallationId(registration1, deviceRegistration1)
        val registration2 = dataComponent.registrationDomain()
        dagger.internal.Preconditions.checkNotNullFromComponent(registration2)
        val deviceRegistration2 = dataComponent.deviceRegistration()
        dagger.internal.Preconditions.checkNotNullFromComponent(deviceRegistration2)
        val analyticsAppInstanceId = PopulatePlatformAnalyticsAppInstanceId(registration2, deviceRegistration2)
        val registration3 = dataComponent.registrationDomain()
        dagger.internal.Preconditions.checkNotNullFromComponent(registration3)
        val deviceRegistration3 = dataComponent.deviceRegistration()
        dagger.internal.Preconditions.checkNotNullFromComponent(deviceRegistration3)
        val advertisingId = PopulatePlatformAdvertisingId(registration3, deviceRegistration3)
        // Unlike the four pairs above, this reads the registration property, not
        // registrationDomain().
        val registrationInfo = dataComponent.registration
        dagger.internal.Preconditions.checkNotNullFromComponent(registrationInfo)
        return MaybePopulateDeviceIdentifiers(appsflyerId, appInstallationId, analyticsAppInstanceId, advertisingId, registrationInfo)
    }

    /**
     * Each provider below stores only its component and performs the lookup inside `get()`.
     * Nothing is fetched at construction, so the component's accessor runs again on every `get()`.
     * Each gives its value under the type the receiving factory expects.
     */
    class SchedulerProvider : ValueProvider<ru.dalvoza.core.rx.RxSchedulers> {

        /**
         * Holds the app component, which get() asks for eventBus() and returns as RxSchedulers;
         * CustomerPresenter takes one value each time its provider runs.
         */
        val appComponent: CoreComponent

        constructor(appComponent: CoreComponentImpl) {
            this.appComponent = appComponent
        }

        override fun get(): ru.dalvoza.core.rx.RxSchedulers {
            val schedulers = this.appComponent.eventBus()
            dagger.internal.Preconditions.checkNotNullFromComponent(schedulers)
            return schedulers
        }
    }

    /**
     * Feeds customerAuthFactory and logoutFactory; every get() calls authDomain() again.
     */
    class AuthDataProvider : ValueProvider<ru.dalvoza.domain.auth.AuthDataSource> {

        val dataComponent: ru.dalvoza.data.di.AuthComponent

        constructor(dataComponent: DataComponentImpl) {
            this.dataComponent = dataComponent
        }

        override fun get(): ru.dalvoza.domain.auth.AuthDataSource {
            val authDataSource = this.dataComponent.authDomain()
            dagger.internal.Preconditions.checkNotNullFromComponent(authDataSource)
            return authDataSource
        }
    }

    /**
     * Received only by logoutFactory; get() returns rxBus() under the CoroutineDispatchers type.
     */
    class RxEventsProvider : ValueProvider<ru.dalvoza.core.rx.CoroutineDispatchers> {

        val appComponent: CoreComponent

        constructor(appComponent: CoreComponentImpl) {
            this.appComponent = appComponent
        }

        override fun get(): ru.dalvoza.core.rx.CoroutineDispatchers {
            val rxBus = this.appComponent.rxBus()
            dagger.internal.Preconditions.checkNotNullFromComponent(rxBus)
            return rxBus
        }
    }

    /**
     * Shared by logoutFactory and CustomerPresenter, each get() calling commonDomain() again.
     */
    class CommonProvider : ValueProvider<ru.dalvoza.domain.common.CommonDataSource> {

        val dataComponent: ru.dalvoza.data.di.AuthComponent

        constructor(dataComponent: DataComponentImpl) {
            this.dataComponent = dataComponent
        }

        override fun get(): ru.dalvoza.domain.common.CommonDataSource {
            val common = this.dataComponent.commonDomain()
            dagger.internal.Preconditions.checkNotNullFromComponent(common)
            return common
        }
    }

    /**
     * Only logoutFactory receives this provider, which init keeps as a local.
     */
    class CartProvider : ValueProvider<ru.dalvoza.domain.cart.CartService> {

        val dataComponent: ru.dalvoza.data.di.AuthComponent

        constructor(dataComponent: DataComponentImpl) {
            this.dataComponent = dataComponent
        }

        override fun get(): ru.dalvoza.domain.cart.CartService {
            val cart = this.dataComponent.cartDomain()
            dagger.internal.Preconditions.checkNotNullFromComponent(cart)
            return cart
        }
    }

    /**
     * Passed to logoutFactory; catalogDomain() is called on each get().
     */
    class CatalogProvider : ValueProvider<ru.dalvoza.domain.catalog.CatalogDataSource> {

        val dataComponent: ru.dalvoza.data.di.AuthComponent

        constructor(dataComponent: DataComponentImpl) {
            this.dataComponent = dataComponent
        }

        override fun get(): ru.dalvoza.domain.catalog.CatalogDataSource {
            val catalog = this.dataComponent.catalogDomain()
            dagger.internal.Preconditions.checkNotNullFromComponent(catalog)
            return catalog
        }
    }

    /**
     * Gives the data component's sync() result as a NotificationDataSource, for logoutFactory
     * only.
     */
    class SessionStoreProvider : ValueProvider<app.notification.NotificationDataSource> {

        val dataComponent: ru.dalvoza.data.di.AuthComponent

        constructor(dataComponent: DataComponentImpl) {
            this.dataComponent = dataComponent
        }

        override fun get(): app.notification.NotificationDataSource {
            val sessionStore = this.dataComponent.sync()
            dagger.internal.Preconditions.checkNotNullFromComponent(sessionStore)
            return sessionStore
        }
    }

    /**
     * Wraps registrationDomain(), the same accessor that the build methods and the overridden
     * getters call directly.
     */
    class RegistrationProvider : ValueProvider<ru.dalvoza.domain.registration.DeviceRegistrationDataSource> {

        val dataComponent: ru.dalvoza.data.di.AuthComponent

        constructor(dataComponent: DataComponentImpl) {
            this.dataComponent = dataComponent
        }

        override fun get(): ru.dalvoza.domain.registration.DeviceRegistrationDataSource {
            val registration = this.dataComponent.registrationDomain()
            dagger.internal.Preconditions.checkNotNullFromComponent(registration)
            return registration
        }
    }

    /**
     * Returns the data component's catalog property under the CheckDataSource type; it is a
     * different lookup from CatalogProvider's catalogDomain().
     */
    class TokenStoreProvider : ValueProvider<app.checkout.CheckDataSource> {

        val dataComponent: ru.dalvoza.data.di.AuthComponent

        constructor(dataComponent: DataComponentImpl) {
            this.dataComponent = dataComponent
        }

        override fun get(): app.checkout.CheckDataSource {
            val tokenStore = this.dataComponent.catalog
            dagger.internal.Preconditions.checkNotNullFromComponent(tokenStore)
            return tokenStore
        }
    }

    /**
     * Passed to logoutFactory; profileDomain() is called on each get().
     */
    class ProfileProvider : ValueProvider<ru.dalvoza.domain.profile.ProfileDataSource> {

        val dataComponent: ru.dalvoza.data.di.AuthComponent

        constructor(dataComponent: DataComponentImpl) {
            this.dataComponent = dataComponent
        }

        override fun get(): ru.dalvoza.domain.profile.ProfileDataSource {
            val profile = this.dataComponent.profileDomain()
            dagger.internal.Preconditions.checkNotNullFromComponent(profile)
            return profile
        }
    }

    /**
     * provideAnalytics() backs both CustomerPresenter and logoutFactory through this provider,
     * while buildRegistrationFlow calls it directly.
     */
    class AnalyticsProvider : ValueProvider<ru.dalvoza.analytics.EventTracker> {

        val dataComponent: ru.dalvoza.data.di.AuthComponent

        constructor(dataComponent: DataComponentImpl) {
            this.dataComponent = dataComponent
        }

        override fun get(): ru.dalvoza.analytics.EventTracker {
            val analytics = this.dataComponent.provideAnalytics()
            dagger.internal.Preconditions.checkNotNullFromComponent(analytics)
            return analytics
        }
    }

    /**
     * The Context comes from the app component at each get(); the memoized view and screen
     * navigator ask for it only when they are first built.
     */
    class ContextProvider : ValueProvider<android.content.Context> {

        val appComponent: CoreComponent

        constructor(appComponent: CoreComponentImpl) {
            this.appComponent = appComponent
        }

        override fun get(): android.content.Context {
            val context = this.appComponent.context()
            dagger.internal.Preconditions.checkNotNullFromComponent(context)
            return context
        }
    }

    /**
     * Returns coreSettings() as the RemoteConfigApi that the remote-config factory in init is
     * built on.
     */
    class StorageProvider : ValueProvider<ru.dalvoza.data.common.RemoteConfigApi> {

        val dataComponent: ru.dalvoza.data.di.AuthComponent

        constructor(dataComponent: DataComponentImpl) {
            this.dataComponent = dataComponent
        }

        override fun get(): ru.dalvoza.data.common.RemoteConfigApi {
            val settings = this.dataComponent.coreSettings()
            dagger.internal.Preconditions.checkNotNullFromComponent(settings)
            return settings
        }
    }

    /**
     * Returns provideInAppUpdater(), looked up anew on each get().
     */
    class InAppUpdaterProvider : ValueProvider<ru.dalvoza.platform.inappupdate.InAppUpdater> {

        val dataComponent: ru.dalvoza.data.di.AuthComponent

        constructor(dataComponent: DataComponentImpl) {
            this.dataComponent = dataComponent
        }

        override fun get(): ru.dalvoza.platform.inappupdate.InAppUpdater {
            val updater = this.dataComponent.provideInAppUpdater()
            dagger.internal.Preconditions.checkNotNullFromComponent(updater)
            return updater
        }
    }

    /**
     * Returns the same database() accessor that buildRegistrationPresenter reads directly, under
     * the ApplicationInfo type.
     */
    class ConfigProvider : ValueProvider<appinfo.ApplicationInfo> {

        val appComponent: CoreComponent

        constructor(appComponent: CoreComponentImpl) {
            this.appComponent = appComponent
        }

        override fun get(): appinfo.ApplicationInfo {
            val applicationInfo = this.appComponent.database()
            dagger.internal.Preconditions.checkNotNullFromComponent(applicationInfo)
            return applicationInfo
        }
    }

    /**
     * Returns orderDomainEntity() under the OrderDataSource type.
     */
    class OrderProvider : ValueProvider<ru.dalvoza.domain.order.OrderDataSource> {

        val dataComponent: ru.dalvoza.data.di.AuthComponent

        constructor(dataComponent: DataComponentImpl) {
            this.dataComponent = dataComponent
        }

        override fun get(): ru.dalvoza.domain.order.OrderDataSource {
            val order = this.dataComponent.orderDomainEntity()
            dagger.internal.Preconditions.checkNotNullFromComponent(order)
            return order
        }
    }

    /**
     * The value type is written fully qualified because this nested class shares the simple name
     * LocationProvider; an unqualified name here would refer to this class itself.
     */
    class LocationProvider : ValueProvider<ru.dalvoza.location.LocationProvider> {

        val dataComponent: ru.dalvoza.data.di.AuthComponent

        constructor(dataComponent: DataComponentImpl) {
            this.dataComponent = dataComponent
        }

        override fun get(): ru.dalvoza.location.LocationProvider {
            val location = this.dataComponent.provideLocationProvider()
            dagger.internal.Preconditions.checkNotNullFromComponent(location)
            return location
        }
    }

    /**
     * Reads the permissions property of the data component, not a method, on each get().
     */
    class PermissionsProvider : ValueProvider<ru.dalvoza.domain.permissions.PermissionsDataSource> {

        val dataComponent: ru.dalvoza.data.di.AuthComponent

        constructor(dataComponent: DataComponentImpl) {
            this.dataComponent = dataComponent
        }

        override fun get(): ru.dalvoza.domain.permissions.PermissionsDataSource {
            val permissions = this.dataComponent.permissions
            dagger.internal.Preconditions.checkNotNullFromComponent(permissions)
            return permissions
        }
    }

    /**
     * Typed as Any, so a receiver gets storage() with no static type and must cast it before use.
     */
    class PreferencesProvider : ValueProvider<Any> {

        val dataComponent: ru.dalvoza.data.di.AuthComponent

        constructor(dataComponent: DataComponentImpl) {
            this.dataComponent = dataComponent
        }

        override fun get(): Any {
            val preferences = this.dataComponent.storage()
            dagger.internal.Preconditions.checkNotNullFromComponent(preferences)
            return preferences
        }
    }

    /**
     * Typed as Any like PreferencesProvider, so the apiClient() value must be cast by whoever
     * receives it.
     */
    class NetworkProvider : ValueProvider<Any> {

        val dataComponent: ru.dalvoza.data.di.AuthComponent

        constructor(dataComponent: DataComponentImpl) {
            this.dataComponent = dataComponent
        }

        override fun get(): Any {
            val network = this.dataComponent.apiClient()
            dagger.internal.Preconditions.checkNotNullFromComponent(network)
            return network
        }
    }

    /**
     * Returns provideFeatureFlags() under the DeviceRegistrationDependencies type.
     */
    class FeatureConfigProvider : ValueProvider<deviceregistration.DeviceRegistrationDependencies> {

        val dataComponent: ru.dalvoza.data.di.AuthComponent

        constructor(dataComponent: DataComponentImpl) {
            this.dataComponent = dataComponent
        }

        override fun get(): deviceregistration.DeviceRegistrationDependencies {
            val featureConfig = this.dataComponent.provideFeatureFlags()
            dagger.internal.Preconditions.checkNotNullFromComponent(featureConfig)
            return featureConfig
        }
    }
}
