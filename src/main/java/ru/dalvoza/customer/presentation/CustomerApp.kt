/*
 * Starts the customer Android application and builds its dependency graph. In onCreate, every
 * process installs hang and crash reporting; only the main process goes on to set up the theme,
 * locale, the Rx error handler, the feature registry, AppMetrica, logging, archive support and
 * activity callbacks, then calls presenter.start(). The full DI graph is built lazily, the first
 * time provideAppComponent is called. That build wires the customer and employee data layers,
 * fills the service locator and static holders, sets up push reading, and then starts AppsFlyer
 * and the analytics pipeline. Subclasses supply appConfig and platformServicesInjector, and
 * presenter must be assigned before onCreate runs in the main process.
 */
package ru.dalvoza.customer.presentation

import app.checkout.operations.UnsupportedCheckoutOperations
import app.cart.dialog.ProductDialogFactoryImpl
import ru.dalvoza.customer.presentation.main.CrashLogger
import ru.dalvoza.CartFragmentFactory
import ru.dalvoza.ProductRouterImpl
import ru.dalvoza.DefaultLoyaltyFragmentFactory
import ru.dalvoza.EditProfileFragmentFactory
import ru.dalvoza.NameSuggestionsFragmentFactory
import ru.dalvoza.ProblemRouterHolderImpl
import ru.dalvoza.presentation.webpage.WebPageFragmentFactory
import ru.dalvoza.DefaultAuthFragmentFactory
import auth.flow.AuthNavigatorImpl
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.webkit.WebView

import com.appsflyer.AppsFlyerLib

import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig

import java.lang.ref.WeakReference
import java.util.Locale

import application.BaseApplication
import archive.JUnRarInstaller
import com.appsflyer.deeplink.DeepLinkListener as AttributionDeepLinkListener
import banners.BannersFeatureConfig
import certificates.CertificatesFeatureConfig
import coreapp.AppModule as CommonModule
import app.di2.AppComponent as AppComponentHolder
import coreapp.AppDependenciesComponent
import coreapp.AppModule
import app.di7.AppDependencies as UiAwareDependencies
import app.di7.ComponentHolder as CoreDependencies
import app.di5.AppComponentImpl as CustomerDataComponent
import app.di5.AppComponent2 as CustomerDomainComponent
import app.di6.AppComponent as EmployeeDataComponent
import app.di6.AppComponent2 as EmployeeDomainComponent
import extraction.ArchiveSupport
import factories.LocationProviderFactory
import appinfo.ApplicationInfo as AppConfig
import features.AppConfigProvider
import features.FeatureRegistryHolder
import flags.RuntimeFlags
import locale.LocaleManager
import app.di.location.LocationComponent
import app.di.promotion.PromotionComponent
import mapkit.MapKitRefCounter
import app.di.promotion.instance as promotionComponentInstance
import delivery2.DeliveryDataSource
import locator.ServiceLocatorHolder
import app.holder.InstanceHolder
import app.holder.sharedInstance
import timber.log.Timber as LogTrees
import loyalty.LoyaltyFeatureConfig
import app.metrics.AppMetricsReporter as YandexMetricaAnalyticsTracker
import onboarding.OnboardingFeatureConfig
import app.port.NotificationPort as PlatformServicesDependencies
import app.notification.PushNotificationUseCase as ReadPushUseCase
import pushhandler.PushHandlerComponentHolder
import rawtracking.AsyncAnalyticsEventsLogger
import analytics.CompositeTracker as CompositeAnalyticsTracker
import analytics.EventTracker2 as RawAnalyticsTracker
import referral.ReferralFeatureConfig
import io.reactivex.plugins.RxJavaPlugins as RxPlugins
import shield.ANRShieldHelper
import stores.StoresFeatureConfig
import support.SupportFeatureConfig
import app.theme.ThemeSwitcher
import app.theme.ThemeHolder
import trackers.AnalyticsTrackerHolder
import presentermodule.PresenterModule as UiModule
import updates.UpdatesFeatureConfig

import ru.dalvoza.AboutFeatureConfig
import ru.dalvoza.AppConfigHolder
import ru.dalvoza.PreviewPhotoFactoryImpl
import ru.dalvoza.ProblemServiceImpl
import ru.dalvoza.home.ui.HomeFragmentFactoryImpl
import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.AnalyticsFeatureConfig
import ru.dalvoza.CartFeatureConfig
import ru.dalvoza.CatalogFeatureConfig
import ru.dalvoza.CatalogScreenFactory
import ru.dalvoza.PromotionRouterImpl
import ru.dalvoza.shops.ShopsRouterImpl
import ru.dalvoza.order.payment.ChooseAddressRouterImpl
import ru.dalvoza.order.payment.OrderRouterImpl
import ru.dalvoza.order.payment.PaymentRouterImpl
import pickup.PickupPointNavigator
import ru.dalvoza.order.payment.RecipientRouterImpl
import ru.dalvoza.DefaultEditScreenFactory
import ru.dalvoza.StoriesScreenRouter
import ru.dalvoza.FavoritesRouterImpl
import ru.dalvoza.code_scanner.CodeScannerScreenRouter
import syrinix.SyriNixScreenRouter
import ru.dalvoza.ChatFeatureConfig
import ru.dalvoza.CoreFeatureConfig
import ru.dalvoza.DeliveryFeatureConfig
import ru.dalvoza.FavoritesFeatureConfig
import ru.dalvoza.MainFeatureConfig
import ru.dalvoza.NotificationsFeatureConfig
import ru.dalvoza.OrdersFeatureConfig
import ru.dalvoza.PaymentsFeatureConfig
import ru.dalvoza.ProductFeatureConfig
import ru.dalvoza.ProfileFeatureConfig
import ru.dalvoza.PromoFeatureConfig
import ru.dalvoza.RatingFeatureConfig
import ru.dalvoza.ReviewsFeatureConfig
import ru.dalvoza.SearchFeatureConfig
import ru.dalvoza.SettingsFeatureConfig
import ru.dalvoza.StoriesFeatureConfig
import ru.dalvoza.analytics.EventTracker as AnalyticsTracker
import ru.dalvoza.analytics.AnalyticsEventLogger
import ru.dalvoza.analytics.AppsFlyerEventLoggerImpl
import ru.dalvoza.analytics.CompositeTracker as CompositeAnalyticsSettingLogger
import ru.dalvoza.analytics.BufferingTracker as DefaultSessionAnalyticTracker
import ru.dalvoza.analytics.FirebaseAnalyticsSettingsTracker
import ru.dalvoza.analytics.FirebaseAnalyticsTracker
import ru.dalvoza.analytics.DalvozaAnalytics
import ru.dalvoza.analytics.configuration.RemoteConfigAnalyticsConfigurationProvider
import ru.dalvoza.analytics.data.FunctionAdapter
import ru.dalvoza.analytics.install.AnalyticsReferrerListener as AnalyticsInstallTracker
import ru.dalvoza.analytics.install.InstallReferrerRegistrar as AppsInstallHandler
import ru.dalvoza.analytics.install.ReferrerListener as InstallTracker
import ru.dalvoza.analytics.logger.LoggingRawAnalyticsTracker
import ru.dalvoza.core.buildvars.VersionPublishTrack
import ru.dalvoza.customer.presentation.di.AppComponentDelegate as AnalyticsComponentImpl
import ru.dalvoza.customer.presentation.di.AppComponent
import ru.dalvoza.customer.presentation.di.BaseUrlNetworkSettings
import ru.dalvoza.customer.presentation.di.CustomerAppComponent
import ru.dalvoza.customer.presentation.di.ApplicationProvider as NetworkIntegratorComponent
import ru.dalvoza.customer.presentation.di.NetworkSettingsComponent
import ru.dalvoza.customer.presentation.main.ModalDialogContainerImpl
import ru.dalvoza.data.di.DataComponent
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.data.di.DataComponentImpl
import ru.dalvoza.data.di.DeviceRegistrationHolderModule as DataModule
import ru.dalvoza.data.di.common.CommonComponentImpl as CommonDataComponent
import ru.dalvoza.data.di.common.NetworkModule as CommonDataModule
import ru.dalvoza.data.di.common.PreferencesComponentFactory
import ru.dalvoza.data.di.common.PreferenceFactory
import ru.dalvoza.domain.task.TaskDataSource
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.di.PushComponentHolder
import ru.dalvoza.platform.di.PlatformServicesInjectorImpl
import ru.dalvoza.presentation.DevMenuFeatureConfig
import ru.dalvoza.presentation.base.extension.isMainProcess
import ru.dalvoza.presentation.base.navigation.notificator
import ru.dalvoza.presentation.notification.FirebasePushManager
import ru.dalvoza.presentation.notification.deferred.DeferredPushScheduleRegistrar
import ru.dalvoza.presentation.push.ReadPushSenderRegistrar
import ru.dalvoza.presentation.push.ReadPushSender
import ru.dalvoza.region.select.RegionSelectComponentImpl
import ru.dalvoza.region.select.ContextHolder as RegionScreenResources
import ru.dalvoza.region.select.RegionSelectDependencies as RegionScreenDependencies
import ru.dalvoza.analytics.data.work.ServiceProvider
import ru.dalvoza.domain.auth.AuthFlowFactory
import ru.dalvoza.domain.auth.AuthSessionFactory
import ru.dalvoza.domain.auth.LocationDependencyFactory
import ru.dalvoza.domain.auth.SetFlagUseCaseProvider
import ru.dalvoza.domain.auth.SetRegionUseCaseProvider
import ru.dalvoza.domain.auth.employee.seller.GetEmployeeShopRegionFactory
import ru.dalvoza.domain.permissions.NotGrantedResolverProvider
import ru.dalvoza.domain.permissions.PermanentlyDeniedResolverFactoryImpl
import ru.dalvoza.domain.permissions.PermissionsSourceFactory
import ru.dalvoza.location.domain.LocationFeatureFactory
import ru.dalvoza.location.domain.LocationPermissionCheckerFactory
import ru.dalvoza.location.domain.UiAwareLocationErrorResolverFactory
import ru.dalvoza.customer.presentation.CustomerBaseView as AppSettings
import ru.pridano.customer.R

import spay.sdk.SPaySdkApp
import spay.sdk.api.SPayStage

/**
 * Acts as its own CustomerView and as the AppConfigProvider. Subclasses only provide the two
 * abstract members, and everything else is shared startup code.
 */
abstract class CustomerApp : BaseApplication(), CustomerView, AppConfigProvider {

    companion object {
        /**
         * Assigned only in onCreate of the main process, after the theme has been set up. Reading
         * it earlier, or in any other process, throws UninitializedPropertyAccessException.
         */
        lateinit var instance: CustomerApp
    }

    /**
     * lateinit and never set in this class. It must hold a value before onCreate reaches
     * presenter.onPreCreate(), and before activityCounter is first read, because that read
     * captures it.
     */
    lateinit var presenter: CustomerPresenter

    /**
     * Read at the very start of onCreate, before the main-process check, and again from
     * setProgressVisible, getConfig and initAppsFlyer. It must be usable as soon as the
     * application object exists.
     */
    abstract val appConfig: AppSettings
    abstract val platformServicesInjector: PlatformServicesInjectorImpl

    /**
     * Created on first access, which is the registerActivityLifecycleCallbacks call near the end
     * of onCreate. It captures whatever presenter holds at that moment.
     */
    private val activityCounter: ForegroundTracker by lazy {
        ForegroundTracker(presenter)
    }

    override fun setProgressVisible(isVisible: Boolean) {
        // Picks the SPay environment from the build type: a debug config gives SandboxRealBankApp,
        // and any other gives Prod. The isVisible flag is passed straight to initialize as one of
        // its arguments.
        val stage = if (appConfig.isDebug()) SPayStage.SandboxRealBankApp else SPayStage.Prod
        SPaySdkApp.getInstance().initialize(this, isVisible, stage, CustomerAppInitSberSdkClosure)
    }

    override fun hideContent() {
        // getStartComponent is assigned in onCreate, only in the main process. NEW_TASK is
        // required when starting an activity from an application context, and CLEAR_TASK finishes
        // the activities already in that task, so the start screen opens on an empty back stack.
        val intent = getStartComponent(this)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    override fun getConfig(): AppConfig = appConfig

    /**
     * The first call runs the whole lazy block below, with all its side effects on holders, the
     * service locator and the SDKs. Kotlin's default lazy is synchronized, so the block runs once
     * even if several threads call at the same time. If the block throws, the next call runs it
     * again.
     */
    override fun provideAppComponent(): AppComponent = screenComponent

    // Сборка DI-графа приложения, аналитики и AppsFlyer при первом обращении
    private val screenComponent: AppComponent by lazy {
        val app = this
        val applicationInfo = app.appConfig
        val applicationContext = app.applicationContext
        val pushManager = FirebasePushManager()
        // The core component is stored in two static holders. The next statement reads it back
        // from the first holder, so appDependencies is this same object.
        val coreComponent = AppDependenciesComponent(AppModule(), applicationContext, applicationInfo, pushManager)
        AppComponentHolder.Holder.instance = coreComponent
        CoreDependencies.component = coreComponent
        val appDependencies = AppComponentHolder.Holder.instance

        val networkSettingsDependencies = NetworkSettingsComponent(BaseUrlNetworkSettings(false))
        val networkIntegratorDependencies = NetworkIntegratorComponent(app)
        // appDependencies is handed to the injector before getCrashReporter is called on it. The
        // resulting platformServicesDependencies is the single instance that is then shared by the
        // location providers, both common data components and uiAwareDependencies.
        platformServicesInjector.setAppDependencies(appDependencies)
        val platformServicesDependencies = platformServicesInjector.getCrashReporter()

        val locationComponent = LocationComponent()
        val platformServicesProvider = LocationComponent.SentryOptionsProvider(platformServicesDependencies)
        val platformSettingsProvider = LocationComponent.SentryHubProvider(platformServicesDependencies)
        val appContextProvider = LocationComponent.SentryScopesProvider(appDependencies)
        // Dagger's DoubleCheck wraps the factory so that the location provider is created once, on
        // its first get(), and then cached for every later caller.
        locationComponent.locationProvider = dagger.internal.DoubleCheck.provider<ru.dalvoza.location.LocationProvider>(
            LocationProviderFactory(platformServicesProvider, platformSettingsProvider, appContextProvider)
        )

        // The customer and employee stacks get separate preference stores, chosen by type. Their
        // CommonDataComponents differ only in this argument, because the network settings, network
        // integrator and platform services objects are the same instances for both.
        val customerPersistentData = PreferencesComponentFactory.getOrCreate(appDependencies, PreferenceFactory.Type.CUSTOMER)
        val customerCommonData = CommonDataComponent(
            DataModule(),
            CommonDataModule(),
            appDependencies,
            customerPersistentData,
            networkSettingsDependencies,
            networkIntegratorDependencies,
            platformServicesDependencies
        )
        val customerData = CustomerDataComponent(customerCommonData)
        // Only the customer domain receives the location component; the employee domain below is
        // built from its data component alone.
        val customerDomain = CustomerDomainComponent(customerData, locationComponent)

        val employeePersistentData = PreferencesComponentFactory.getOrCreate(appDependencies, PreferenceFactory.Type.EMPLOYEE)
        val employeeCommonData = CommonDataComponent(
            DataModule(),
            CommonDataModule(),
            appDependencies,
            employeePersistentData,
            networkSettingsDependencies,
            networkIntegratorDependencies,
            platformServicesDependencies
        )
        val employeeData = EmployeeDataComponent(employeeCommonData)
        val employeeDomain = EmployeeDomainComponent(employeeData)

        val uiAwareDependencies = UiAwareDependencies(platformServicesDependencies, app)
        val analyticsProviderDependencies = AnalyticsTrackerHolder()
        // The also block publishes this component as AuthComponent.Holder.instance before any of
        // the registrations below run.
        val dataComponent = DataComponentImpl(
            appDependencies,
            customerDomain,
            employeeDomain,
            analyticsProviderDependencies,
            uiAwareDependencies
        ).also { AuthComponent.Holder.instance = it }
        // The screens that are not built by a component (the problem screen, the profile) read these there.
        ServiceLocatorHolder.locator.register(TaskDataSource::class.java, dataComponent.taskDataSource)
        ServiceLocatorHolder.locator.register(DeliveryDataSource::class.java, dataComponent.deliveryRepository)
        ServiceLocatorHolder.locator.register(ProfileDataSource::class.java, dataComponent.profileDomain())
        // Stores a shared wrapper around the same data component for code that reads
        // InstanceHolder instead of the service locator.
        InstanceHolder.instance = sharedInstance(dataComponent)
        // The promotion screens (details, promo codes) build their presenters from this component.
        promotionComponentInstance = PromotionComponent(MapKitRefCounter(), coreComponent, dataComponent)

        val pushHandlerComponent = PushHandlerComponentHolder.get()
        // The push handler graph is stored in PushComponentHolder before getComponent() is called
        // on it in the next statement. Keep that order if these lines move.
        PushComponentHolder.pushHandlerDependencies = pushHandlerComponent
        val pushDependencies = PushComponentHolder.getComponent()
        val context = pushDependencies.context
        // Dagger's check throws a NullPointerException right here, while the graph is being built,
        // if the push component returns null. The same check is repeated for the schedulers and
        // the push repository below.
        dagger.internal.Preconditions.checkNotNullFromComponent(context)
        val rxSchedulers = pushDependencies.rxSchedulers
        dagger.internal.Preconditions.checkNotNullFromComponent(rxSchedulers)
        val pushRepository = pushDependencies.dataComponent.sync()
        dagger.internal.Preconditions.checkNotNullFromComponent(pushRepository)
        val readPush = ReadPushUseCase(pushRepository)
        // The sender that reports pushes as read is registered with the application. It is built
        // from the push context, the Rx schedulers and a use case around the synced push
        // repository.
        ReadPushSenderRegistrar.register(app, ReadPushSender(context, rxSchedulers, readPush))
        DeferredPushScheduleRegistrar.register(app)
        // After the push senders are registered, the injector receives the push component, which
        // is fetched from the holder a second time.
        platformServicesInjector.setPushDependencies(PushComponentHolder.getComponent())

        val appNavigator = notificator
        val pushHandlerDependencies = PushHandlerComponentHolder.get()
        // This component is what the lazy block finally yields, so provideAppComponent returns it
        // as AppComponent. It gets the same appDependencies, dataComponent and uiAwareDependencies
        // that were built above.
        val customerAppComponent = CustomerAppComponent(
            CommonModule(),
            UiModule(),
            appDependencies,
            dataComponent,
            uiAwareDependencies,
            pushHandlerDependencies,
            appNavigator
        )
        // The region screen's providers (SelectRegionComponentHolder reads them from the service locator).
        val permissions = customerAppComponent.permissionsProvider
        // Several arguments are lambdas, such as dataMapping, authRepository2, settings,
        // employeeProfile and shops. They are read from dataComponent only when the factory that
        // holds them is used, not at registration time.
        ServiceLocatorHolder.locator.register(RegionScreenDependencies::class.java, RegionScreenDependencies(
            customerAppComponent.schedulerProvider,
            AuthSessionFactory(customerAppComponent.authDataProvider),
            LocationDependencyFactory(customerAppComponent.locationProvider, customerAppComponent.commonProvider,
                { dataComponent.dataMapping() }, { dataComponent.authRepository2() }),
            AuthFlowFactory(customerAppComponent.authDataProvider),
            SetRegionUseCaseProvider(customerAppComponent.authDataProvider),
            SetFlagUseCaseProvider(customerAppComponent.authDataProvider),
            customerAppComponent.analyticsProvider,
            LocationFeatureFactory(customerAppComponent.locationProvider, permissions, LocationPermissionCheckerFactory { permissions.get() },
                NotGrantedResolverProvider(permissions), UiAwareLocationErrorResolverFactory(permissions) { dataComponent.settings },
                PermanentlyDeniedResolverFactoryImpl.create(PermissionsSourceFactory(permissions))),
            ServiceProvider<RegionScreenResources>(customerAppComponent.contextProvider, 5),
            GetEmployeeShopRegionFactory(customerAppComponent.rxEventsProvider, { dataComponent.employeeProfile },
                { dataComponent.shops }, customerAppComponent.authDataProvider)
        ))
        // The unchecked cast throws ClassCastException if the provider yields any other type. The
        // analytics setup below needs this exact factory type.
        val analyticsConfigurationFactory =
            customerAppComponent.analyticsConfigurationProvider.get() as RemoteConfigAnalyticsConfigurationProvider.ConfigurationProviderFactory
        val deepLinkListener = customerAppComponent.attributionDeepLinkListener()
        // AppsFlyer is configured and initialised before the analytics pipeline is built, and that
        // pipeline includes an AppsFlyer event logger.
        initAppsFlyer(deepLinkListener)
        initAnalyticsComponent(
            appDependencies,
            analyticsConfigurationFactory,
            dataComponent,
            customerAppComponent,
            platformServicesDependencies
        )
        customerAppComponent
    }

    /**
     * Re-applies the Russian locale after every configuration change, such as a rotation or a
     * change of system language. The applied locale therefore does not follow the device setting.
     * Non-main processes stop right after super.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isMainProcess(this)) return
        LocaleManager.setConfigurationLocale(this, this, newConfig, Locale("RU"))
    }

    override fun onCreate() {

        super.onCreate()

        // WebView remote debugging is turned on only for debug builds, and only in the main
        // process.
        if (appConfig.isDebug() && isMainProcess(this)) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // Отслеживание зависаний главного потока
        val anrWatchDog = com.github.anrwatchdog.ANRWatchDog()
        // Threads that have no stack trace are still logged. Only the main thread's stack is put
        // into the report, and each detected hang is sent to the crash reporter as an exception.
        // The watchdog starts before the main-process check, so it runs in every process.
        anrWatchDog.setLogThreadsWithoutStackTrace(true)
        anrWatchDog.setReportMainThreadOnly()
        anrWatchDog.setANRListener { error -> crashreport.CrashReporter.instance.recordException(error) }
        anrWatchDog.start()
        // The fragments on screen are reported with a too-large-transaction crash.
        CrashLogger().install(this)

        // Everything below runs only in the main process. Other processes keep just the hang
        // watchdog and the crash logger.
        if (!isMainProcess(this)) return
        getStartComponent = CustomerAppOnCreateClosure
        // Runs before instance is assigned and before any feature or SDK is set up.
        presenter.onPreCreate()

        val themeSwitcher = ThemeHolder.get(this)
        // Each entry holds an id, a style resource, an integer and a display label. The third
        // argument is passed through to ThemeSwitcher unchanged.
        val themes = listOf(
            ThemeSwitcher.ThemeEntry(
                "1",
                R.style.Theme_585zolotoy,
                0,
                "Основная"
            ),
            ThemeSwitcher.ThemeEntry(
                "2",
                R.style.Theme_585zolotoy_Invert,
                1,
                "Основная — инвертированная"
            ),
            ThemeSwitcher.ThemeEntry(
                "3",
                R.style.Theme_Dalvoza,
                2,
                "Альтернативная"
            )
        )
        // Theme ids must be unique; currentThemeId below refers to "1", which must stay in this
        // list.
        themeSwitcher.themes = themes.toList()
        // This is set on every launch, whatever id is stored in preferences.
        themeSwitcher.currentThemeId = "1"
        // Если тема ещё не сохранена, сохраняем первую из списка
        val savedThemeId = themeSwitcher.preferences.getString("theme", "")
        // A missing key yields the default given to getString, and a null result is folded in by
        // the elvis operator. Either way a fresh install stores the first entry's id, "1". An id
        // that is already stored, whatever it is, is left untouched.
        if ((savedThemeId ?: "").isEmpty()) {
            val firstThemeId = themes.first().id
            val editor = themeSwitcher.preferences.edit()
            editor.putString("theme", firstThemeId)
            // commit writes synchronously, so the id is on disk before anything later in startup
            // reads it. Its boolean result is ignored.
            editor.commit()
        }

        instance = this

        // Applies at startup the same fixed Russian locale that onConfigurationChanged applies
        // later.
        LocaleManager.setConfigurationLocale(
            context = this,
            appContext = this,
            configuration = resources.configuration,
            locale = Locale("RU")
        )

        ANRShieldHelper.initShield(this)

        // Sets the global RxJava error handler before any feature is registered. RxJava hands
        // errors that cannot be delivered to this handler instead of its default, which passes
        // them to the thread's uncaught-exception handler.
        RxPlugins.setErrorHandler(FunctionAdapter(2, CustomerAppSetupRxErrorHandlerClosure(this)))

        val modalDialogContainer = ModalDialogContainerImpl()
        // The container starts with a weak reference to null. No activity is attached yet, and any
        // activity set later is not kept alive by this reference.
        modalDialogContainer.activityRef = WeakReference(null)
        modalDialogContainer.onCreate(this)

        // One navigator instance is shared by ProductNavigation, CustomerNavigationFeatureConfig
        // and DeliveryNavigation.
        val customerNavigator = CustomerNavigator(notificator)

        // Регистрация конфигураций фич
        val featureRegistry = FeatureRegistryHolder.registry
        // Entries written without parentheses, such as ProductDialogFactoryImpl or
        // LoyaltyFeatureConfig, register singleton objects; the rest register new instances.
        featureRegistry.register(CoreFeatureConfig())
        // Puts the app config into the service locator as well as into the feature registry, for
        // code that looks it up by type.
        ServiceLocatorHolder.locator.register(AppConfig::class.java, appConfig)
        featureRegistry.register(AppConfigHolder())
        featureRegistry.register(PreviewPhotoFactoryImpl())
        featureRegistry.register(ProblemServiceImpl(this))
        featureRegistry.register(HomeFragmentFactoryImpl())
        featureRegistry.register(CatalogScreenFactory())
        featureRegistry.register(ProductDialogFactoryImpl)
        featureRegistry.register(ProductRouterImpl(ProductCartConfig(), CartRouting()))
        featureRegistry.register(PromotionRouterImpl())
        featureRegistry.register(ShopsRouterImpl())
        featureRegistry.register(SyriNixScreenRouter())
        featureRegistry.register(StoriesScreenRouter())
        featureRegistry.register(FavoritesRouterImpl(NoOpRouting(favoriteListsEnabled = true)))
        featureRegistry.register(CodeScannerScreenRouter())
        featureRegistry.register(UnsupportedCheckoutOperations)
        featureRegistry.register(OrderRouterImpl())
        featureRegistry.register(PaymentRouterImpl())
        featureRegistry.register(RecipientRouterImpl())
        featureRegistry.register(DefaultEditScreenFactory)
        featureRegistry.register(ChooseAddressRouterImpl())
        featureRegistry.register(PickupPointNavigator)
        featureRegistry.register(RegionSelectComponentImpl(RegionSelectDependencies()))
        featureRegistry.register(CatalogFeatureConfig())
        featureRegistry.register(CartFeatureConfig(CartDependencies(), CartNavigation()))
        featureRegistry.register(ProductFeatureConfig(ProductDependencies(), ProductNavigation(customerNavigator)))
        featureRegistry.register(ProfileFeatureConfig())
        featureRegistry.register(FavoritesFeatureConfig())
        featureRegistry.register(StoresFeatureConfig())
        // MainDependencies receives the registry it is being registered into, so it sees every
        // config registered before and after it.
        featureRegistry.register(MainFeatureConfig(MainDependencies(featureRegistry)))
        featureRegistry.register(OrdersFeatureConfig(OrdersDependencies(), OrdersNavigation()))
        // This is a new AnalyticsTrackerHolder, separate from the instance created in the lazy
        // graph. The analytics setup fills the holder through its static onCreate.
        featureRegistry.register(AnalyticsFeatureConfig(AnalyticsTrackerHolder()))
        featureRegistry.register(NotificationsFeatureConfig())
        featureRegistry.register(LoyaltyFeatureConfig)
        featureRegistry.register(SearchFeatureConfig)
        featureRegistry.register(OnboardingFeatureConfig())
        featureRegistry.register(PaymentsFeatureConfig())
        featureRegistry.register(SettingsFeatureConfig(this))
        featureRegistry.register(CustomerNavigationFeatureConfig(customerNavigator))
        featureRegistry.register(PromoFeatureConfig())
        featureRegistry.register(StoriesFeatureConfig())
        featureRegistry.register(ReviewsFeatureConfig())
        featureRegistry.register(CertificatesFeatureConfig)
        featureRegistry.register(SupportFeatureConfig())
        featureRegistry.register(ChatFeatureConfig())
        featureRegistry.register(DeliveryFeatureConfig(DeliveryNavigation(customerNavigator)))
        featureRegistry.register(AboutFeatureConfig)
        featureRegistry.register(BannersFeatureConfig)
        featureRegistry.register(RatingFeatureConfig)
        featureRegistry.register(ReferralFeatureConfig)
        featureRegistry.register(UpdatesFeatureConfig())
        featureRegistry.register(CartFragmentFactory())
        featureRegistry.register(DefaultLoyaltyFragmentFactory())
        featureRegistry.register(EditProfileFragmentFactory())
        featureRegistry.register(NameSuggestionsFragmentFactory())
        featureRegistry.register(codescanner.QrCodeScreenRouter())
        featureRegistry.register(ProblemRouterHolderImpl())
        featureRegistry.register(WebPageFragmentFactory())
        featureRegistry.register(app.review.InAppReviewScreenFactory())
        featureRegistry.register(DefaultAuthFragmentFactory())
        featureRegistry.register(AuthNavigatorImpl)
        featureRegistry.register(navigation2.NavigationGroupHandler())
        featureRegistry.register(ProfileMenuNavigation)

        // Only the CUSTOMER DI configuration is marked active for the developer menu.
        DevMenuFeatureConfig.activeDiConfigs = setOf(DevMenuFeatureConfig.ConfigType.CUSTOMER)
        // The flag is raised only after every feature config above has been registered.
        RuntimeFlags.initialized = true

        val appMetricaConfig = AppMetricaConfig
            .newConfigBuilder("YOUR_APPMETRICA_API_KEY")
            .build()
        // AppMetrica is activated on every main-process start, whether or not the lazy graph has
        // been built yet.
        AppMetrica.activate(this, appMetricaConfig)

        val appSettings = appConfig
        // In release builds no tree is planted, so Timber log calls produce no output.
        if (appSettings.isDebug()) {
            LogTrees.plant(LogTrees.DebugTree())
        }

        val watcher = JUnRarInstaller(this)
        // Archive support is published through a static instance, built around the JUnRar
        // installer.
        ArchiveSupport.instance = ArchiveSupport(watcher)

        // Activity callbacks are invoked in the order they were registered, so ActivityProvider
        // sees each lifecycle event before the foreground counter does.
        this.registerActivityLifecycleCallbacks(ActivityProvider(this))

        ViewStateSwitcherFactory.isDebugEnabled = false
        // Счетчик запущенных активити
        registerActivityLifecycleCallbacks(activityCounter)

        // The presenter is started last, after the registry, SDKs and lifecycle callbacks are all
        // in place.
        presenter.start()
    }

    private fun initAnalyticsComponent(
        appDependencies: AppComponentHolder,
        analyticsConfigurationFactory: RemoteConfigAnalyticsConfigurationProvider.ConfigurationProviderFactory,
        dataComponent: DataComponentImpl,
        customerAppComponent: CustomerAppComponent,
        platformServicesDependencies: PlatformServicesDependencies
    ) {
        // The logger is created under the "Analytics" tag, and the logging tracker and the
        // buffering tracker below both use it.
        val logger = appDependencies.authStateHolder().create("Analytics")
        // Every event goes to all five trackers, one of which only logs under the "Analytics" tag; one
        // keeps it in the app's own event store (DalvozaAnalytics), which its upload job sends and erases.
        val rawAnalyticsTracker: List<RawAnalyticsTracker> =
            listOf(
                LoggingRawAnalyticsTracker(logger),
                FirebaseAnalyticsTracker(),
                YandexMetricaAnalyticsTracker(),
                AnalyticsEventLogger(),
                AppsFlyerEventLoggerImpl()
            )
        // The five raw trackers are fanned out by one composite, and that composite is wrapped in
        // the async logger. The Firebase settings tracker sits beside this wrapper in the outer
        // composite, so settings calls reach it without passing through the async wrapper.
        val analyticsEventsLogger = AsyncAnalyticsEventsLogger(
            CompositeAnalyticsTracker(
                rawAnalyticsTracker
            )
        )
        val analyticsEventsLogger2 = FirebaseAnalyticsSettingsTracker()
        val analyticsEventsLoggerComponent = CompositeAnalyticsSettingLogger(
            listOf<AnalyticsTracker>(
                analyticsEventsLogger,
                analyticsEventsLogger2
            )
        )
        // The outermost tracker receives the combined logger, the data component's storage and the
        // logger.
        val sessionAnalyticTracker = DefaultSessionAnalyticTracker(
            analyticsEventsLoggerComponent,
            dataComponent.storage(),
            logger
        )
        // Publishes the session tracker before DalvozaAnalytics.init runs. The install tracker
        // below reads AnalyticsTrackerHolder.analyticsTracker, so this call must stay ahead of it.
        AnalyticsTrackerHolder.onCreate(sessionAnalyticTracker)
        DalvozaAnalytics.init(
            AnalyticsComponentImpl(
                appDependencies,
                analyticsConfigurationFactory,
                dataComponent,
                customerAppComponent
            )
        )
        val installReferrerProvider = platformServicesDependencies.installReferrerProvider()
        val analyticsInstallTracker = AnalyticsInstallTracker(AnalyticsTrackerHolder.analyticsTracker)
        // Registers two install trackers for the install referrer: one reports through the
        // analytics tracker published above, and the other is the attribution tracker from the
        // customer component.
        AppsInstallHandler.register(
            this,
            appDependencies.eventBus(),
            installReferrerProvider,
            listOf<InstallTracker>(analyticsInstallTracker, customerAppComponent.attributionInstallTracker())
        )
    }

    private fun initAppsFlyer(deepLinkListener: AttributionDeepLinkListener) {
        val appsFlyerLib = AppsFlyerLib.getInstance()
        // The branded deep-link domain and the dev key both come from string resources.
        appsFlyerLib.setOneLinkCustomDomain(getString(R.string.deep_link_appsflyer_branded_host))
        // SDK debug logging is on only for the internal publish track.
        appsFlyerLib.setDebugLog(appConfig.versionPublishTrack == VersionPublishTrack.INTERNAL)
        val devKey = getString(R.string.deep_link_appsflyer_dev_key)
        // The deep-link listener is subscribed before init is called. The null argument to init
        // means no conversion listener is passed to the SDK.
        appsFlyerLib.subscribeForDeepLink(deepLinkListener)
        appsFlyerLib.setHost("", "appsflyersdk.com")
        appsFlyerLib.init(devKey, null, this)
    }

}
