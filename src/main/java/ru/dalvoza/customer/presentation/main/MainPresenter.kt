/*
 * Drives the customer app's main tabbed screen: it tracks the selected tab and whether the tab bar
 * shows, and start wires app-wide streams into the view. Those streams are tab switches, deep
 * links, the cart and favorites counts, the remote config fetch, and a device setup chain that
 * enables push and analytics and then binds notifications. Attribution sends are queued through a
 * subject and run one after another. Most Rx subscriptions are added to disposables, while
 * notification-permission checks run as coroutines on the main dispatcher. Sign-in and short-link
 * results go to closure classes that receive this presenter.
 */
package ru.dalvoza.customer.presentation.main

import android.content.Intent
import android.net.Uri
import org.threeten.bp.ZonedDateTime
import hu.akarnokd.rxjava2.subjects.UnicastWorkSubject
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.logging.Logger
import logging.ErrorReporter
import app.push.ScreenOpenReason
import ru.dalvoza.analytics.EventTracker as AnalyticsTracker
import ru.dalvoza.core.rx.CoroutineDispatchers as AppDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.core.rx.cacheTillExpiry
import ru.dalvoza.device.registration.domain.FetchRemoteConfig as BootstrapRemoteConfig
import ru.dalvoza.device.registration.domain.RefreshDeviceIdentifiers as EnableAnalytics
import ru.dalvoza.device.registration.domain.RefreshPushToken as EnablePushServices
import ru.dalvoza.device.registration.domain.PopulateCustomerDeviceIdentifiers
import ru.dalvoza.device.registration.domain.PopulateUserIdInAnalytics
import ru.dalvoza.device.registration.domain.RefreshIdentifiersInCrashReporter
import ru.dalvoza.domain.SharedInstanceHolder as NoParams
import ru.dalvoza.domain.auth.AuthByCustomerIdAndCode
import ru.dalvoza.domain.auth.AuthTokenUseCase as IsAuthorized
import ru.dalvoza.domain.cart.CartDataSourceUseCase as SubscribeToCartProductsQuantity
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.catalog.FavoritesSyncUseCase as FavoritesCache
import ru.dalvoza.domain.common.CommonDataSource
import ru.dalvoza.domain.order.assist.AssistantCodeUseCase as SetAssistantCode
import ru.dalvoza.domain.permissions.PermissionsDataSource
import ru.dalvoza.domain.promotion.GetBottomFloatingBannerPlace
import ru.dalvoza.domain.promotion.SaveBannerPlaceInteraction
import ru.dalvoza.domain.registration.BindUserNotificationsIfNeed
import ru.dalvoza.domain.registration.EmployeeReferralUseCase as GetDeeplinkByShortlink
import ru.dalvoza.domain.registration.RegisterCustomerDevice
import ru.dalvoza.domain.registration.SaveAttributionUseCase as SaveAttribution
import ru.dalvoza.domain.registration.SendAttributions
import ru.dalvoza.presentation.base.BasePresenter2 as BasePresenter
import ru.dalvoza.presentation.base.navigation.NavigationEvent
import ru.dalvoza.presentation.base.navigation.NavigationNotificator
import ru.dalvoza.presentation.base.navigation.ScreenNavigator

/**
 * Members marked internal are visible to the rest of the module, including the closure classes
 * handed this presenter; private ones are used only inside this class.
 */
class MainPresenter(
    private val dispatchers: AppDispatchers,
    internal val rxSchedulers: RxSchedulers,
    private val loggerFactory: Logger.LoggerFactory,
    internal val navigationNotificator: NavigationNotificator,
    internal val screenNavigator: ScreenNavigator,
    internal val isAuthorized: IsAuthorized,
    private val subscribeToCartProductsQuantity: SubscribeToCartProductsQuantity,
    private val catalogDataSource: CatalogDataSource,
    private val favoritesCache: FavoritesCache,
    private val populateCustomerDeviceIdentifiers: PopulateCustomerDeviceIdentifiers,
    private val enableAnalytics: EnableAnalytics,
    private val enablePushServices: EnablePushServices,
    private val registerCustomerDevice: RegisterCustomerDevice,
    private val bindUserNotificationsIfNeed: BindUserNotificationsIfNeed,
    internal val populateUserIdInAnalytics: PopulateUserIdInAnalytics,
    internal val refreshIdentifiersInCrashReporter: RefreshIdentifiersInCrashReporter,
    internal val setAssistantCode: SetAssistantCode,
    internal val analyticsTracker: AnalyticsTracker,
    private val bootstrapRemoteConfig: BootstrapRemoteConfig,
    private val sendAttributions: SendAttributions,
    internal val getDeeplinkByShortlink: GetDeeplinkByShortlink,
    internal val saveAttribution: SaveAttribution,
    internal val saveBannerPlaceInteraction: SaveBannerPlaceInteraction,
    private val getBottomFloatingBannerPlace: GetBottomFloatingBannerPlace,
    private val authByCustomerIdAndCode: AuthByCustomerIdAndCode,
    internal val permissionsDataSource: PermissionsDataSource,
    internal val commonDataSource: CommonDataSource,
) : BasePresenter<MainView>() {

    internal val logger = loggerFactory.create("MainPresenter")

    // Null until the first selectTab, so before that updateTabBarVisibility hides the bar and any
    // tab counts as newly selected.
    var selectedTab: CustomerTab? = null

    // Items pushed before start subscribes are held by the UnicastWorkSubject and delivered once
    // start subscribes, and it takes one observer at a time.
    private val requestSubject = UnicastWorkSubject.create<Unit>()

    // Built once by lazy on first use, so the device setup chain and any later reader share this
    // one Completable, wrapped by cacheTillExpiry.
    private val bindUserNotificationsRequest = lazy {
        bindUserNotificationsIfNeed(NoParams)
            .subscribeOn(rxSchedulers.io())
            .cacheTillExpiry()
            .doOnError { ErrorReporter.d(it) }
    }

    // Each andThen step starts only after the previous one completes. Errors from the first
    // registration lookup are swallowed, so push, analytics and identifier setup still run. Errors
    // from any later step reach doOnError and stop the chain before notifications are bound.
    private val registerDeviceRequest = lazy {
        registerCustomerDevice.repository.observeDeviceRegistration()
            .ignoreElement()
            .onErrorComplete()
            .andThen(enablePushServices(NoParams))
            .andThen(enableAnalytics(NoParams))
            .andThen(populateCustomerDeviceIdentifiers(NoParams))
            .andThen(registerCustomerDevice.repository.observeDeviceRegistration())
            .subscribeOn(rxSchedulers.io())
            .doOnSuccess(MainPresenterRegisterDeviceRequestClosure2x1(this))
            .ignoreElement()
            .andThen(bindUserNotificationsRequest.value)
            .cacheTillExpiry()
            .doOnError { ErrorReporter.d(it) }
    }

    private var subscription: Disposable = EmptyDisposable.INSTANCE

    fun updateTabBarVisibility(tab: CustomerTab?) {
        // Tabs are matched by their position in CustomerTab
        val showTabBarForTab = when (tab?.ordinal) {
            // No tab known yet, so the bar is hidden.
            null -> false
            // Example: a tab at ordinal 4 shows the bar only if the view reports it available,
            // while ordinal 2 hides it without asking. An ordinal above 4 throws, so adding or
            // reordering CustomerTab entries changes this result.
            0, 1, 4 -> view.isTabBarAvailable()
            2, 3 -> false
            else -> throw NoWhenBranchMatchedException()
        }

        view.setTabBarVisible(showTabBarForTab)
    }

    /** The app updater's state changed: the update bar shows while an update is ready. */
    fun onUpdateStateChanged() {
        view.setUpdateLayoutVisible(view.isUpdateReady())
    }

    /** Coroutines of the notification-permission checks, on the main dispatcher. */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.main)

    /** The screen came to the front: the notification permission is checked once its period has passed. */
    fun onResume() {
        // The SupervisorJob keeps one failed check from cancelling the scope, so later resumes can
        // still launch checks.
        scope.launch { MainPresenterEnsureNotificationsAvailableClosure(this@MainPresenter).invoke(this) }
    }

    /** The customer agreed to notifications in the app's own dialog: the system is asked next. */
    fun requestNotificationPermission() {
        scope.launch { MainPresenterRequestNotificationPermissionClosure(this@MainPresenter).invoke(this) }
    }

    /** A link that signs the customer in: the sign-in runs first, and the link opens whatever its result. */
    fun tryAuthBeforeDeeplink(customerId: String, authCode: String, intent: Intent) {
        // observeOn comes before doFinally, so the progress bar is hidden on the UI thread after
        // success, failure or disposal. Both result closures get the intent, so the link is opened
        // on either path.
        disposables += authByCustomerIdAndCode(customerId, authCode)
            .observeOn(rxSchedulers.ui())
            .doOnSubscribe(MainPresenterTryAuthBeforeDeeplinkClosure(this))
            .doFinally { view.setProgressVisible(false) }
            .subscribe(MainPresenterTryAuthBeforeDeeplinkClosure4(this, intent), MainPresenterTryAuthBeforeDeeplinkClosure3(this, intent))
    }

    /**
     * A link that no route takes may be a short link: the server resolves it, and the deep link it
     * stands for opens with its attribution saved.
     */
    fun handleShortLink(uri: Uri) {
        // The time is taken when the call is made, not when the server answers. There is no
        // observeOn, so both closures run on the thread that delivers the result.
        disposables += getDeeplinkByShortlink(uri.toString())
            .subscribeOn(rxSchedulers.io())
            .subscribe(MainPresenterMaybeHandleShortLinkClosure(this, ZonedDateTime.now()), MainPresenterMaybeHandleShortLinkClosure2(this))
    }

    fun triggerDeviceRegistration() {
        // Each push leads to exactly one sendAttributions run in start's queue, even if it happens
        // before start subscribes.
        requestSubject.onNext(Unit)
    }

    fun selectTab(tab: CustomerTab, routeSource: ScreenOpenReason = ScreenOpenReason.UnspecifiedReason) {
        // The view is prepared before either branch, so reselecting the current tab also goes
        // through it.
        view.prepareForTabSwitch()
        when {
            // Selecting the current tab again publishes no TabSwitched event and leaves
            // selectedTab unchanged.
            selectedTab == tab -> view.onTabReselected()

            else -> {
                // Set before the event is published, so anything reading selectedTab while
                // handling the event sees the new tab.
                selectedTab = tab
                navigationNotificator.tabSwitches.onNext(NavigationEvent.TabEvent.TabSwitched(tab.name, routeSource))
                view.showTab(tab)
                view.selectTab(tab)
            }
        }

        // Runs on both branches, so a reselect also refreshes the bar's visibility.
        updateTabBarVisibility(tab)
    }

    override fun start() {
        // Tab-switch events, including the ones selectTab publishes, are filtered and mapped by
        // closures and then handled on the UI thread.
        disposables += navigationNotificator
            .tabSwitches
            .hide()
            .filter(MainPresenterSubscribeToTabSwitchClosure)
            .map(MainPresenterSubscribeToTabSwitchClosure2)
            .observeOn(rxSchedulers.ui())
            .subscribe(MainPresenterSubscribeToTabSwitchClosure3(this))

        // Every deep-link item is cast to NavigationEvent.DeepLink before it reaches the handler
        // on the UI thread.
        disposables += navigationNotificator
            .observeDeepLinks()
            .cast(NavigationEvent.DeepLink::class.java)
            .observeOn(rxSchedulers.ui())
            .subscribe(MainPresenterSubscribeToTabSwitchClosure4(this))

        // Quantity is observed on the io scheduler and shown on the UI thread, and errors are
        // reported to ErrorReporter.
        disposables += subscribeToCartProductsQuantity
            .observeQuantity()
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .subscribe(MainPresenterSubscribeToCartProductsQuantityClosure(view), { ErrorReporter.d(it) })

        // Favorites are counted only after the sync completes. If the sync fails, no count is
        // shown and the error handler runs. Each later favorites emission updates the count with
        // the list size.
        disposables += favoritesCache
            .syncFavorites()
            .andThen(catalogDataSource.observeFavorites().map { it.size })
            .observeOn(rxSchedulers.ui())
            .subscribe(MainPresenterSubscribeToFavoritesQuantityClosure(view), { ErrorReporter.d(it) })

        // The first access builds the shared chain, and the completion closure runs only after
        // notifications are bound.
        registerDeviceRequest.value.subscribeBy(
            onError = { ErrorReporter.d(it) },
            onComplete = MainPresenterRegisterDeviceClosure2(this)
        )

        // Subscribed only for the fetch's own effect, and nothing is done with its result here.
        disposables += bootstrapRemoteConfig(NoParams)
            .observeOn(rxSchedulers.ui())
            .subscribe()

        // concatMapMaybe runs one send at a time, and the next waits for the current one to
        // finish. A failed send is reported and turned into completion, so the queue keeps working
        // after it.
        disposables += requestSubject
            .concatMapMaybe {
                sendAttributions(NoParams)!!
                    .doOnError { ErrorReporter.d(it) }
                    .onErrorComplete()
            }
            .subscribe()

        // Pushed after the subscription above, so every start queues one attribution send.
        triggerDeviceRegistration()
    }
}
