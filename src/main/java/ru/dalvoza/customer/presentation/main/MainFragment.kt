/*
 * Hosts the customer app's bottom-tab shell: it keeps one tab flow fragment per CustomerTab in its
 * child fragment manager, shows the selected flow and hides the rest, and records in tabSequence
 * the order tabs were chosen so Back can return to the previous one. In onCreate it builds a
 * DeepNavigationHandler and registers, for each route type, a navigator and the parsers that turn
 * intents into that route. Incoming intents arrive through onIntent, openUri or handleDeepLink,
 * are posted to the main-thread handler and then dispatched by that handler. The presenter drives
 * the screen through the MainView methods (tab selection, badge counts, progress, update bar,
 * banners and dialogs), and the fragment passes clicks, resume and update events back to it.
 * appUpdater and keyboardListener are lateinit, created in onViewCreated and released in
 * onDestroyView, so anything that touches them must run while the view exists.
 */
package ru.dalvoza.customer.presentation.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import appinfo.ApplicationInfo
import by.kirich1409.viewbindingdelegate.viewBinding
import com.appsflyer.AppsFlyerLib
import di.inject
import java.util.LinkedList
import javax.inject.Inject
import logging.ErrorReporter as Logger
import app.push.NotificationDispatcher as PushHandler
import push.PushRegistration
import app.navigation.NoneScreen
import app.navigation.RootScreen
import app.navigation.DefaultRouter as TabRouter
import app.navigation.RouterProvider as TabRouterOwner
import ru.dalvoza.FlexibleInAppUpdater
import ru.dalvoza.PromotionFragmentFactory as PromotionRouter
import ru.dalvoza.analytics.EventTracker
import auth.flow.AuthNavigator as CustomerAuthFlowRouter
import ru.dalvoza.customer.databinding.FragmentMainBinding
import ru.dalvoza.customer.presentation.cart.ui.FloatingBannerViewModel
import ru.dalvoza.customer.presentation.main.update.InAppUpdateDialogFragment
import ru.dalvoza.customer.presentation.main.update.UpdateDialogResult
import ru.dalvoza.customer.presentation.main.ui.UpdateTopBar as UpdateBar
import ru.dalvoza.customer.presentation.notification.permission.NotificationPermissionAction
import ru.dalvoza.customer.presentation.notification.permission.NotificationsPermissionDialogFragment
import ru.dalvoza.customer.presentation.route.AuthDeepLinkParser
import ru.dalvoza.customer.presentation.route.AuthRoute
import ru.dalvoza.customer.presentation.route.AuthRouteNavigator
import ru.dalvoza.customer.presentation.route.BannersGroupRouteNavigator as BannersRouteNavigator
import ru.dalvoza.customer.presentation.route.CartDirectDeepLinkParser
import ru.dalvoza.customer.presentation.route.CartDirectRoute
import ru.dalvoza.customer.presentation.route.CartDirectRouteNavigator
import ru.dalvoza.presentation.deeplinks.CategoryRouteNavigator
import ru.dalvoza.customer.presentation.route.CreateOrderReviewDeepLinkParser
import ru.dalvoza.customer.presentation.route.CreateOrderReviewRoute
import ru.dalvoza.customer.presentation.route.CreateOrderReviewRouteNavigator
import ru.dalvoza.customer.presentation.route.CreateSaleReviewDeepLinkParser
import ru.dalvoza.customer.presentation.route.CreateSaleReviewRoute
import ru.dalvoza.customer.presentation.route.CreateSaleReviewRouteNavigator
import ru.dalvoza.customer.presentation.route.FavoriteListDeepLinkParser
import ru.dalvoza.customer.presentation.route.FavoriteListRoute
import ru.dalvoza.customer.presentation.route.FavoriteListRouteNavigator
import ru.dalvoza.customer.presentation.route.HomeDeepLinkParser
import ru.dalvoza.customer.presentation.route.HomeRoute
import ru.dalvoza.customer.presentation.route.HomeRouteNavigator
import ru.dalvoza.customer.presentation.route.OpenAppDeepLinkParser
import ru.dalvoza.customer.presentation.route.OpenAppRoute
import ru.dalvoza.customer.presentation.route.OpenAppRouteNavigator
import ru.dalvoza.customer.presentation.route.OrderDeepLinkParser
import ru.dalvoza.customer.presentation.route.OrderRoute
import ru.dalvoza.customer.presentation.route.OrderRouteNavigator
import ru.dalvoza.customer.presentation.route.OrderExtraParser as OrderRouteParser
import ru.dalvoza.customer.presentation.route.OrdersDeepLinkParser
import ru.dalvoza.customer.presentation.route.OrdersRoute
import ru.dalvoza.customer.presentation.route.OrdersRouteNavigator
import ru.dalvoza.customer.presentation.route.ProfileTabRouteNavigator as ProfileRouteNavigator
import ru.dalvoza.customer.presentation.route.PromotionRouteNavigator
import ru.dalvoza.customer.presentation.route.PromotionsRouteNavigator
import ru.dalvoza.customer.presentation.route.ReclamationDeepLinkParser
import ru.dalvoza.customer.presentation.route.ReclamationRoute
import ru.dalvoza.customer.presentation.route.ReclamationRouteNavigator
import ru.dalvoza.customer.presentation.route.ReclamationsDeepLinkParser
import ru.dalvoza.customer.presentation.route.ReclamationsRoute
import ru.dalvoza.customer.presentation.route.ReclamationsRouteNavigator
import ru.dalvoza.customer.presentation.route.SaleDeepLinkParser
import ru.dalvoza.customer.presentation.route.SaleRoute
import ru.dalvoza.customer.presentation.route.SaleRouteNavigator
import ru.dalvoza.customer.presentation.route.SaleRouteParser
import ru.dalvoza.customer.presentation.route.SalesDeepLinkParser
import ru.dalvoza.customer.presentation.route.SalesRoute
import ru.dalvoza.customer.presentation.route.SalesRouteNavigator
import ru.dalvoza.customer.presentation.route.ShopDeepLinkParser
import ru.dalvoza.customer.presentation.route.ShopRoute
import ru.dalvoza.customer.presentation.route.ShopRouteNavigator
import ru.dalvoza.customer.presentation.route.ShopsDeepLinkParser
import ru.dalvoza.customer.presentation.route.ShopsRoute
import ru.dalvoza.customer.presentation.route.ShopsRouteNavigator
import ru.dalvoza.customer.presentation.route.WebPageDeepLinkParser as StaticPageDeepLinkParser
import ru.dalvoza.customer.presentation.route.StaticPageRoute
import ru.dalvoza.customer.presentation.route.StaticPageRouteNavigator
import ru.dalvoza.design.navigation.tab.TabContainerCallbacks
import ru.dalvoza.design.navigation.tab.TabHostFragment as TabContainerFragment
import ru.dalvoza.design.navigation.tab.DefaultFragmentTabController as TabController
import ru.dalvoza.design.navigation.tab.TabFlowFragment
import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.domain.promotion.BannerPlace
import ru.dalvoza.presentation.base.KeyboardVisibilityMonitor.KeyboardListener
import ru.dalvoza.presentation.base.KeyboardVisibilityMonitor
import ru.dalvoza.presentation.base.extension.hideKeyboard
import ru.dalvoza.presentation.base.navigation.BackPressHandler
import ru.dalvoza.presentation.base.navigation.deep.DeepNavigationHandler
import ru.dalvoza.presentation.base.navigation.deep.DeepNavigationHost
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute.RouteSource
import ru.dalvoza.presentation.base.navigation.deep.IntentConsumer
import ru.dalvoza.presentation.base.navigation.deep.IntentProvider
import ru.dalvoza.presentation.base.navigation.deep.RouteUnitHandler
import ru.dalvoza.presentation.base.navigation.deep.toAnalytics
import ru.dalvoza.presentation.base.navigation.deep.withPushId
import ru.dalvoza.presentation.deeplinks.BannersDeepLinkParser
import ru.dalvoza.presentation.deeplinks.BannersRoute
import ru.dalvoza.presentation.deeplinks.CartDeepLinkParser
import ru.dalvoza.presentation.deeplinks.CartRoute
import ru.dalvoza.customer.presentation.route.CartRouteNavigator
import ru.dalvoza.presentation.deeplinks.CategoryDeepLinkParser
import ru.dalvoza.presentation.deeplinks.CategoryRoute
import ru.dalvoza.presentation.deeplinks.LegacyCategoryDeepLinkParser as CategoryRouteParser
import ru.dalvoza.presentation.deeplinks.ProductDeepLinkParser
import ru.dalvoza.presentation.deeplinks.ProductRoute
import ru.dalvoza.presentation.deeplinks.ProductRouteNavigator
import ru.dalvoza.presentation.deeplinks.ProductRouteParser
import ru.dalvoza.presentation.deeplinks.ProfileDeepLinkParser
import ru.dalvoza.presentation.deeplinks.ProfileRoute
import ru.dalvoza.presentation.deeplinks.LegacyPromotionDeepLinkParser
import ru.dalvoza.presentation.deeplinks.PromotionDeepLinkParser
import ru.dalvoza.presentation.deeplinks.PromotionRoute
import ru.dalvoza.presentation.deeplinks.PromotionsDeepLink
import ru.dalvoza.presentation.deeplinks.PromotionsDeepLinkHandler as PromotionsDeepLinkParser
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.promotion.banner.BannerActionHandler
import ru.dalvoza.presentation.ui.QaTheme
import ru.pridano.customer.R

/**
 * Implements MainView for MainPresenter together with the back-press, tab-container, intent and
 * deep-navigation host contracts, so the activity and the presenter both reach tab switching and
 * routing through this one fragment.
 */
class MainFragment :
    TabContainerFragment<CustomerTab, MainPresenter>(R.layout.fragment_main),
    MainView,
    BackPressHandler,
    TabContainerCallbacks,
    IntentConsumer,
    DeepNavigationHost {

    /**
     * Created in onCreate around a MainDeepNavigationCallback for this fragment and passed to
     * DeepNavigationHandler as its unit handler; openDeepRoute calls through its delegate, so
     * neither may be used before onCreate.
     */
    lateinit var authDelegate: RouteUnitHandler

    /**
     * Assigned at the end of onCreate, after every route has been registered, so deep links
     * dispatched after onCreate see the full set of routes.
     */
    override lateinit var deepNavigationHandler: DeepNavigationHandler

    /**
     * Created, started and told to check for an update in onViewCreated, and disposed in
     * onDestroyView; isUpdateReady reads it, so that method needs onViewCreated to have run.
     */
    @Suppress("MemberVisibilityCanBePrivate", "MemberVisibilityCanBePrivate")
    lateinit var appUpdater: FlexibleInAppUpdater

    @Suppress("MemberVisibilityCanBePrivate", "MemberVisibilityCanBePrivate")
    @Inject
    lateinit var flexibleInAppUpdaterFactory: FlexibleInAppUpdater.Factory

    /**
     * Passed into the DeepNavigationHandler built in onCreate.
     */
    @Suppress("MemberVisibilityCanBePrivate", "MemberVisibilityCanBePrivate")
    @Inject
    lateinit var pushHandler: PushHandler

    /**
     * Shared by the deep navigation handler and the lazily built banner click handler.
     */
    @Suppress("MemberVisibilityCanBePrivate", "MemberVisibilityCanBePrivate")
    @Inject
    lateinit var applicationInfo: ApplicationInfo

    lateinit var pushRegistration: PushRegistration

    /**
     * Resolved through the inject delegate; builds the promotion bottom sheet that
     * showPromotionPopup shows.
     */
    private val promotionRouter: PromotionRouter by inject()

    /**
     * Bound to the fragment view, so it is usable only between onViewCreated and onDestroyView;
     * every view setter below assumes the view exists.
     */
    private val views: FragmentMainBinding by viewBinding(FragmentMainBinding::bind)

    /**
     * Tabs in the order they were shown, most recent last, each at most once, because showTab
     * removes a tab before appending it: selecting HOME, CART, HOME leaves [CART, HOME].
     * consumeBackPress steps back through it, and onSaveInstanceState stores it by enum name.
     */
    private val tabSequence = LinkedList<CustomerTab>()
    /**
     * What the presenter last requested through setPaddingVisible. isTabBarAvailable reports it
     * and keyboard close restores it, while setTabBarVisible changes the bar without touching it.
     */
    private var bottomBarEnabled = true
    /**
     * Last badge counts pushed by the presenter, kept alongside the values written to the bottom
     * navigation.
     */
    internal var cartQuantity: Int = 0
    internal var favoriteQuantity: Int = 0

    /**
     * Started in onViewCreated and stopped in onDestroyView.
     */
    lateinit var keyboardListener: KeyboardVisibilityMonitor

    /**
     * Main-looper handler for deferred work such as deep-link dispatch and the task posted when
     * the bottom layout is shown. onDestroyView removes every pending callback, so a post that has
     * not run by then is dropped.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val customerAuthFlowRouter: CustomerAuthFlowRouter by inject()

    @Inject
    lateinit var analytics: EventTracker

    /**
     * Built lazily on the first banner click, after injection has filled its fields. Its router
     * lambda is evaluated on each use: when no tab flow is visible it logs every child fragment
     * with its index, reports an IllegalStateException, and still returns null to the handler.
     */
    private val bannerClickHandler by lazy { BannerActionHandler(
        applicationInfo = applicationInfo,
        getRouter = {
            val tabRouter = getTabRouter()
            if (tabRouter == null) {
                // Log the current tab stack before reporting the missing router
                val logger = Logger
                childFragmentManager.fragments
                    .map { it.toString() }
                    .forEachIndexed { index, fragment -> logger.log("Backstack[$index] = $fragment") }
                logger.report(IllegalStateException("Tried to use tab router when no tabs are visible! See logs for more info!"))
            }
            tabRouter
        },
        startActivity = { intent -> startActivity(intent) },
        deepNavigationHandler = { deepNavigationHandler }
    ) }

    /**
     * Builds the deep navigation setup before any view exists: the route unit handler, the push
     * marker listener, and a DeepNavigationHandler whose hooks hide the keyboard before
     * navigating, start external activities, hand short links to the presenter and open promotion
     * popups.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be assigned before the handler below is built, because it is passed in as
        // unitHandler.
        authDelegate = RouteUnitHandler(MainDeepNavigationCallback(this))

        // Given to the handler as its push id listener.
        val pushIdListener = ReadPushMarker(this)
        val context = requireContext()

        // Built in a local first and published to the property only after all registrations are
        // done.
        val deepNavigationHandler = DeepNavigationHandler(
            analytics = analytics,
            applicationInfo = applicationInfo,
            pushHandler = pushHandler,
            unitHandler = authDelegate,
            pushIdListener = pushIdListener,
            beforeNavigate = { hideKeyboard() },
            maybeStartActivity = { intent -> startActivity(intent) },
            maybeHandleShortLink = { uri -> presenter.handleShortLink(uri) },
            maybeOpenPromotionPopup = { slug -> showPromotionPopup(slug) }
        )

        // One tab controller wrapping this fragment is shared by every navigator registered below.
        val tabController = TabController(this)
        // Each registration binds a route class to the navigator that opens it and to the parsers
        // that can produce it from an intent; order, sale, product, category and promotion routes
        // each list two parsers.
        deepNavigationHandler.register(
            clazz = ProfileRoute::class.java,
            navigator = ProfileRouteNavigator(tabController),
            mappers = listOf(ProfileDeepLinkParser(context)),
        )

        deepNavigationHandler.register(
            clazz = OrderRoute::class.java,
            navigator = OrderRouteNavigator(tabController),
            mappers = listOf(OrderDeepLinkParser(context), OrderRouteParser()),
        )

        deepNavigationHandler.register(
            clazz = OrdersRoute::class.java,
            navigator = OrdersRouteNavigator(tabController),
            mappers = listOf(OrdersDeepLinkParser(context)),
        )

        deepNavigationHandler.register(
            clazz = HomeRoute::class.java,
            navigator = HomeRouteNavigator(tabController),
            mappers = listOf(HomeDeepLinkParser(context)),
        )

        deepNavigationHandler.register(
            clazz = ReclamationRoute::class.java,
            navigator = ReclamationRouteNavigator(tabController),
            mappers = listOf(ReclamationDeepLinkParser(context)),
        )

        deepNavigationHandler.register(
            clazz = SaleRoute::class.java,
            navigator = SaleRouteNavigator(tabController),
            mappers = listOf(SaleDeepLinkParser(context), SaleRouteParser()),
        )

        deepNavigationHandler.register(
            clazz = SalesRoute::class.java,
            navigator = SalesRouteNavigator(tabController),
            mappers = listOf(SalesDeepLinkParser(context)),
        )

        deepNavigationHandler.register(
            clazz = CartRoute::class.java,
            navigator = CartRouteNavigator(tabController),
            mappers = listOf(CartDeepLinkParser(context)),
        )

        deepNavigationHandler.register(
            clazz = ProductRoute::class.java,
            navigator = ProductRouteNavigator(tabController),
            mappers = listOf(ProductDeepLinkParser(context), ProductRouteParser()),
        )

        deepNavigationHandler.register(
            clazz = AuthRoute::class.java,
            navigator = AuthRouteNavigator(tabController),
            mappers = listOf(AuthDeepLinkParser(context)),
        )

        deepNavigationHandler.register(
            clazz = BannersRoute::class.java,
            navigator = BannersRouteNavigator(tabController),
            mappers = listOf(BannersDeepLinkParser(context)),
        )

        deepNavigationHandler.register(
            clazz = CartDirectRoute::class.java,
            navigator = CartDirectRouteNavigator(tabController),
            mappers = listOf(CartDirectDeepLinkParser(context)),
        )

        // The only registration whose navigator and parser are built without the tab controller or
        // a context.
        deepNavigationHandler.register(
            clazz = OpenAppRoute::class.java,
            navigator = OpenAppRouteNavigator(),
            mappers = listOf(OpenAppDeepLinkParser()),
        )

        deepNavigationHandler.register(
            clazz = PromotionsDeepLink::class.java,
            navigator = PromotionsRouteNavigator(tabController),
            mappers = listOf(PromotionsDeepLinkParser(context)),
        )

        deepNavigationHandler.register(
            clazz = CategoryRoute::class.java,
            navigator = CategoryRouteNavigator(tabController),
            mappers = listOf(CategoryDeepLinkParser(context), CategoryRouteParser()),
        )

        deepNavigationHandler.register(
            clazz = PromotionRoute::class.java,
            navigator = PromotionRouteNavigator(tabController),
            mappers = listOf(PromotionDeepLinkParser(context), LegacyPromotionDeepLinkParser()),
        )

        deepNavigationHandler.register(
            clazz = CreateOrderReviewRoute::class.java,
            navigator = CreateOrderReviewRouteNavigator(tabController),
            mappers = listOf(CreateOrderReviewDeepLinkParser(context)),
        )

        deepNavigationHandler.register(
            clazz = ShopRoute::class.java,
            navigator = ShopRouteNavigator(tabController),
            mappers = listOf(ShopDeepLinkParser(context)),
        )

        deepNavigationHandler.register(
            clazz = ShopsRoute::class.java,
            navigator = ShopsRouteNavigator(tabController),
            mappers = listOf(ShopsDeepLinkParser(context)),
        )

        deepNavigationHandler.register(
            clazz = StaticPageRoute::class.java,
            navigator = StaticPageRouteNavigator(tabController),
            mappers = listOf(StaticPageDeepLinkParser(context)),
        )

        deepNavigationHandler.register(
            clazz = FavoriteListRoute::class.java,
            navigator = FavoriteListRouteNavigator(tabController),
            mappers = listOf(FavoriteListDeepLinkParser(context)),
        )

        deepNavigationHandler.register(
            clazz = CreateSaleReviewRoute::class.java,
            navigator = CreateSaleReviewRouteNavigator(tabController),
            mappers = listOf(CreateSaleReviewDeepLinkParser(context)),
        )

        deepNavigationHandler.register(
            clazz = ReclamationsRoute::class.java,
            navigator = ReclamationsRouteNavigator(tabController),
            mappers = listOf(ReclamationsDeepLinkParser(context)),
        )

        // The this@MainFragment qualifier is required because the local deepNavigationHandler
        // shadows the property of the same name.
        this@MainFragment.deepNavigationHandler = deepNavigationHandler

        childFragmentManager
    }

    /**
     * Releases what onViewCreated created, namely the updater, the keyboard monitor and every
     * pending handler callback, before the view is torn down; a deep link still waiting in the
     * handler is discarded here.
     */
    override fun onDestroyView() {
        appUpdater.dispose()
        keyboardListener.stop()

        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * The toolbar home arrow acts as Back through consumeBackPress, and the item is reported as
     * handled whatever that call returns.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            consumeBackPress()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        presenter.onResume()
    }

    /**
     * Saves tabSequence as enum names. onViewCreated maps them back with CustomerTab.valueOf,
     * which throws on an unknown name, so renaming a CustomerTab constant breaks restoring saved
     * state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putStringArrayList(ARG_SELECTED_TAB_SEQUENCE, ArrayList(tabSequence.map { it.name }))

        super.onSaveInstanceState(outState)
    }

    /**
     * Wires the view listeners, the Compose update bar and the updater, restores or initialises
     * the tab state, starts the presenter, and finally dispatches the activity's launch intent.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tab clicks go through the presenter rather than switching fragments here.
        views.bottomNavigation.onTabClick = { tab -> presenter.selectTab(tab) }

        keyboardListener = KeyboardVisibilityMonitor(
            activity = requireActivity(),
            contentView = views.vgMainRoot,
            listener = object : KeyboardListener {
                override fun onKeyboardOpened() {
                }

                // Closing the keyboard restores the bar to what the presenter last requested, not
                // simply to visible.
                override fun onKeyboardClosed() {
                    setBottomLayoutVisible(bottomBarEnabled)
                }
            }
        ).also {
            it.start()
        }

        // The update bar is Compose content inside the binding's updateLayout; its click is
        // deferred with runWhenActivityResumed.
        views.updateLayout.setContent {
            QaTheme {
                UpdateBar(onClick = { runWhenActivityResumed(MainFragmentSetupRunnable(this@MainFragment)) })
            }
        }

        // Both callbacks are attached before start and before the check with isImmediateUpdate =
        // false, so they are in place when that check reports back.
        appUpdater = flexibleInAppUpdaterFactory.create(requireContext()).apply {
            onUpdateStateChanged = { presenter.onUpdateStateChanged() }
            onUpdateDownloaded = MainFragmentSetupAppUpdaterClosure3(this@MainFragment)
            updateAvailableListener = MainFragmentSetupAppUpdaterClosure(this@MainFragment)
            start()
            checkUpdate(isImmediateUpdate = false)
        }

        // On a fresh start the app opens on HOME. After recreation the fragment manager restores
        // the child fragments itself, so only tabSequence has to be rebuilt.
        if (savedInstanceState == null) {
            presenter.selectTab(CustomerTab.HOME)
        } else {
            // A missing saved list becomes empty through orEmpty, and Back then has no previous
            // tab to return to.
            val selectedTabs = savedInstanceState.getStringArrayList(ARG_SELECTED_TAB_SEQUENCE).orEmpty()
                .map { CustomerTab.valueOf(it) }

            tabSequence.clear()
            tabSequence.addAll(selectedTabs)
        }

        presenter.start()

        pushRegistration = PushRegistration(requireContext())

        (requireActivity() as? IntentProvider)?.createIntent()?.let {
            // The launch intent is dispatched only on a fresh start, so a recreated fragment does
            // not replay it; posting it defers dispatch until onViewCreated has returned.
            if (savedInstanceState == null) {
                handler.post { handleDeepLink(it) }
            }
            // AppsFlyer is started whenever the activity supplies an intent, including after
            // recreation.
            AppsFlyerLib.getInstance().start(requireContext())
        }
    }

    override fun setCartQuantity(quantity: Int) {
        cartQuantity = quantity

        views.bottomNavigation.cartQuantity = quantity
    }

    override fun setFavoriteQuantity(quantity: Int) {
        favoriteQuantity = quantity

        views.bottomNavigation.favoriteQuantity = quantity
    }

    /**
     * Records the request in bottomBarEnabled before applying it, which setTabBarVisible does not
     * do.
     */
    override fun setPaddingVisible(visible: Boolean) {
        bottomBarEnabled = visible

        setBottomLayoutVisible(visible)
    }

    override fun prepareForTabSwitch() {
        hideKeyboard()
    }

    /** The current tab chosen again: its flow goes back to the tab's first screen. */
    override fun onTabReselected() {
        childFragmentManager.fragments
            .filterIsInstance<TabFlowFragment>()
            .firstOrNull { it.isVisible }
            ?.childFragmentManager
            ?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun isTabBarAvailable(): Boolean = bottomBarEnabled

    override fun setTabBarVisible(visible: Boolean) {
        setBottomLayoutVisible(visible)
    }

    /**
     * Only moves the bottom navigation's highlighted item; showTab is what switches fragments.
     */
    override fun selectTab(tab: CustomerTab) {
        views.bottomNavigation.selectedTab = tab
    }

    override fun setProgressVisible(visible: Boolean) {
        views.vgProgress.isVisible = visible
    }

    override fun setUpdateLayoutVisible(visible: Boolean) {
        views.updateLayout.isVisible = visible
    }

    /**
     * Reads appUpdater, so it needs onViewCreated to have created the updater.
     */
    override fun isUpdateReady(): Boolean {
        return appUpdater.isUpdateReady
    }

    /**
     * launchWhenStarted suspends until the fragment is at least started, so a popup requested
     * while the fragment is stopped appears when it starts again, on the child fragment manager.
     */
    override fun showPromotionPopup(slug: String) {
        lifecycleScope.launchWhenStarted {
            promotionRouter.createBottomSheetFragment(slug)
                .show(childFragmentManager, null)
        }
    }

    /**
     * The keyboard is hidden at once and the rest is posted to the main handler.
     */
    override fun onIntent(intent: Intent) {
        hideKeyboard()

        handler.post {
            // Links carrying auth parameters sign the customer in before being handled
            val data = intent.data
            if (data != null) {
                val customerId = data.getQueryParameter("auth_customer_id")
                val authCode = data.getQueryParameter("auth_code")
                // Both parameters must be present, and the intent is then left to
                // presenter.tryAuthBeforeDeeplink. If only one is present, the link is handled as
                // an ordinary deep link.
                if (customerId != null && authCode != null) {
                    presenter.tryAuthBeforeDeeplink(customerId, authCode, intent)
                    return@post
                }
            }
            // handleDeepLink posts again, so dispatch happens one more main-loop turn later.
            handleDeepLink(intent)
        }
    }

    /**
     * A dialog already shown under the same tag is dismissed first, so only one is kept on the
     * parent fragment manager. Allow asks the presenter for the permission, and Cancel does
     * nothing.
     */
    override fun showAllowNotificationsDialog() {
        val fragmentManager = parentFragmentManager

        val tag = "allow_notifications_dialog"

        val currentDialog = fragmentManager.findFragmentByTag(tag) as? DialogFragment?
        currentDialog?.dismiss()

        NotificationsPermissionDialogFragment().apply { onResultListener = { action ->
            when (action) {
                NotificationPermissionAction.Allow -> presenter.requestNotificationPermission()
                NotificationPermissionAction.Cancel -> Unit
            }
        } }.show(parentFragmentManager, tag)
    }

    /**
     * Deferred until the activity is resumed. It finds the flow whose stored tab name matches, or
     * creates a CustomerTabsFragment carrying that name and adds it to vgContainer. It shows the
     * chosen flow, hides the other children in the same transaction, commits, and then moves the
     * tab to the end of tabSequence.
     */
    override fun showTab(tab: CustomerTab) {
        runWhenActivityResumed {
            var tabFragment: Fragment? = childFragmentManager.fragments
                .filterIsInstance<TabFlowFragment>()
                .firstOrNull { CustomerTab.valueOf(it.getTabName()) == tab }

            val transaction = childFragmentManager.beginTransaction()
            if (tabFragment == null) {
                val newFragment = with(TabFlowFragment) {
                    CustomerTabsFragment.newInstance().apply { putTabName(tab.name) }
                }
                tabFragment = newFragment
                transaction.add(R.id.vgContainer, newFragment)
            } else {
                transaction.show(tabFragment)
            }

            // Every child except the chosen flow is hidden in the same transaction as the show or
            // add.
            childFragmentManager.fragments
                .toMutableList()
                .apply { remove(tabFragment) }
                .forEach { transaction.hide(it) }

            // commitNow applies the transaction synchronously, so getCurrentTab and getTabRouter
            // see the new tab as soon as this block finishes.
            transaction.commitNow()

            tabSequence.remove(tab)
            tabSequence.add(tab)
        }
    }

    /**
     * Wraps the uri in a bare intent, tags it with the push id when one is given, and sends it
     * through onIntent, so auth parameters in the uri are handled the same way as in any other
     * intent.
     */
    override fun openUri(uri: Uri, pushId: String?) {
        val intent = Intent().setData(uri)
            .also {
                if (pushId != null) {
                    it.withPushId(pushId)
                }
            }

        onIntent(intent)
    }

    /**
     * Returns true when Back was handled. If the visible flow's child stack has entries, that flow
     * handles Back itself; otherwise the previous tab is shown. Example: with tabSequence [HOME,
     * CART] and an empty CART stack, the hidden HOME flow is found, CART is removed, and HOME is
     * selected and shown, leaving [HOME]. Returns false when no flow is visible or no hidden
     * previous flow exists.
     */
    override fun consumeBackPress(): Boolean {
        val activeFlows = childFragmentManager.fragments
            .filterIsInstance<TabFlowFragment>()

        return activeFlows.firstOrNull { it.isVisible }
            ?.apply {
                if (childFragmentManager.backStackEntryCount > 0) {
                    // This non-local return leaves consumeBackPress with the flow's own result,
                    // and the tab-switch branch below is skipped.
                    return consumeBackPress()
                }
            }

            ?.let {
                // Go back to the tab that was selected before the current one
                val previousTab = tabSequence.dropLast(1).lastOrNull()

                // This return false exits the whole method and leaves tabSequence unchanged when
                // the previous tab has no hidden flow, for example when the sequence holds a
                // single tab.
                val previousFlow = activeFlows.firstOrNull {
                    it.isHidden && CustomerTab.valueOf(it.getTabName()) == previousTab
                } ?: return false

                // Drops the current tab; showTab then moves the previous tab to the end of the
                // sequence.
                tabSequence.removeLast()

                val tab = CustomerTab.valueOf(previousFlow.getTabName())

                selectTab(tab)
                showTab(tab)

                true
            }
            ?: false
    }

    override fun hideBottomBanner() {
        views.floatingBanner.setShouldBeVisible(false)
    }

    /**
     * Sends RootScreen to the visible tab's router and does nothing when getTabRouter returns
     * null.
     */
    override fun openPromotions() {
        getTabRouter()?.dispatch(RootScreen)
    }

    /**
     * Both images are requested at the screen's pixel width. A click records the interaction,
     * hides the banner and opens the first banner of the place, while the close button only
     * records the interaction and hides the banner.
     */
    override fun showBottomBanner(
        bannerPlace: BannerPlace,
        foreground: Banner,
        background: Banner,
    ) {
        val screenWidth = requireContext().resources.displayMetrics.widthPixels

        views.floatingBanner.setViewModel(
            FloatingBannerViewModel(
                backgroundImageUrl = background.image.urlForWidth(screenWidth),
                foregroundImageUrl = foreground.image.urlForWidth(screenWidth),
                title = bannerPlace.name,
                onClick = {
                    with(presenter) {
                        saveBannerPlaceInteraction(bannerPlace)
                        view.hideBottomBanner()
                        view.showPromotionBanner(bannerPlace.banners.toList()[0])
                    }
                },
                onCloseClick = {
                    with(presenter) {
                        saveBannerPlaceInteraction(bannerPlace)
                        view.hideBottomBanner()
                    }
                },
            )
        )
        views.floatingBanner.setShouldBeVisible(true)
    }

    /**
     * Deep links are always dispatched on a later main-loop turn, never inline, and are dropped if
     * onDestroyView clears the handler first.
     */
    override fun handleDeepLink(intent: Intent) {
        handler.post { deepNavigationHandler.handleIntent(intent) }
    }

    /**
     * The first child flow that is not hidden counts as current, and the result is null when there
     * is no such flow. This checks only the hidden flag, while getTabRouter and consumeBackPress
     * use isVisible.
     */
    override fun getCurrentTab(): CustomerTab? {
        val visibleTab = childFragmentManager.fragments
            .filterIsInstance<TabFlowFragment>()
            .firstOrNull { !it.isHidden }
            ?: return null

        return CustomerTab.valueOf(visibleTab.getTabName())
    }

    override fun showPromotionBanner(banner: Banner) {
        bannerClickHandler.handleBannerClick(requireContext(), banner.type)
    }

    /**
     * Deferred until the activity is resumed; the route source is converted with toAnalytics and
     * passed to the presenter along with the tab.
     */
    override fun navigateToTab(tab: CustomerTab, routeSource: RouteSource) {
        runWhenActivityResumed {
            presenter.selectTab(tab, routeSource.toAnalytics())
        }
    }

    override fun showPromotionPlaceholder() {
        getTabRouter()?.dispatch(NoneScreen)
    }

    /**
     * Goes through the delegate of the authDelegate created in onCreate.
     */
    override fun openDeepRoute(routeUnit: DeepRoute, routeSource: RouteSource) {
        authDelegate.delegate.openRoute(routeUnit, routeSource)
    }

    /**
     * When the auth flow finishes, and only if the customer is now logged in, the pending route is
     * opened; if the route or its source is missing, the PROFILE tab is selected instead.
     */
    override fun goToAuth(routeUnit: DeepRoute?, routeSource: RouteSource?) {
        customerAuthFlowRouter.openAuthFlow(router, false) {
            with(presenter) {
                if (isAuthorized.authDataSource.isLoggedIn()) {
                    if (routeUnit != null && routeSource != null) {
                        view.openDeepRoute(routeUnit, routeSource)
                    } else {
                        selectTab(CustomerTab.PROFILE)
                    }
                }
            }
        }
    }

    /**
     * Receives the result of the offer-auth dialog, which has this fragment as its target. On OK
     * the route and source stored in the result data are read back and passed to goToAuth; a
     * missing data bundle or extra ends handling silently.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_OFFER_AUTH) {
            when (AlertBottomSheetFragment.getControlResult(data)) {
                AlertBottomSheetFragment.ControlResult.OK -> {
                    if (data != null) {
                        val routeUnit = data.getParcelableExtra<DeepRoute>("extra.ROUTE_UNIT") ?: return
                        val routeSource = data.getParcelableExtra<RouteSource>("extra.ROUTE_SOURCE_UNIT") ?: return
                        presenter.view.goToAuth(routeUnit, routeSource)
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Does nothing while this fragment is hidden. The route and source travel in the dialog's data
     * under the same keys that onActivityResult reads, so the keys must match in both places.
     */
    fun showOfferAuthDialog(
        messageRes: Int,
        routeUnit: DeepRoute,
        routeSource: RouteSource?,
    ) {
        if (isHidden) return

        with(AlertBottomSheetFragment) {
            val dialog = AlertBottomSheetFragment()
            dialog.withTitle(getString(R.string.dialog_warning))
            dialog.withMessage(getString(messageRes))
            dialog.withPositiveText(getString(R.string.dialog_auth))
            dialog.withNegativeText(getString(R.string.dialog_cancel))
            dialog.asDraggable()
            dialog.withData {
                putParcelable("extra.ROUTE_UNIT", routeUnit)
                putParcelable("extra.ROUTE_SOURCE_UNIT", routeSource)
            }
            // The result comes back through onActivityResult
            dialog.setTargetFragment(this@MainFragment, REQUEST_CODE_OFFER_AUTH)
            dialog.showNow(parentFragmentManager, null)
        }
    }

    /**
     * onConfirm runs only for UpdateDialogResult.UPDATE; any other result does nothing.
     */
    fun showUpdateDialog(onConfirm: () -> Unit) {
        val dialog = InAppUpdateDialogFragment()
        dialog.onResult = { result -> if (result == UpdateDialogResult.UPDATE) onConfirm() }
        dialog.show(parentFragmentManager, null)
    }

    /**
     * Opens the system notification settings screen for this app's own package.
     */
    override fun openNotificationSettings() {
        val context = requireContext()

        val intent: Intent = Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        }
        startActivity(intent)
    }

    /**
     * Takes the first visible tab flow and returns its router only if the flow is a TabRouterOwner
     * and the router is a TabRouter, and returns null otherwise. openPromotions and
     * showPromotionPlaceholder then do nothing.
     */
    fun getTabRouter(): TabRouter? {
        val visibleFlow = childFragmentManager.fragments
            .filterIsInstance<TabFlowFragment>()
            .firstOrNull { it.isVisible }

        return (visibleFlow as? TabRouterOwner)?.getRouter2() as? TabRouter
    }

    /**
     * Showing the layout also posts MainFragmentUpdateTask to the handler, and hiding it posts
     * nothing.
     */
    internal fun setBottomLayoutVisible(visible: Boolean) {
        views.bottomLayout.isVisible = visible

        if (visible) {
            handler.post(MainFragmentUpdateTask(this))
        }
    }

    companion object {
        /**
         * Bundle key under which tabSequence is saved and restored.
         */
        private const val ARG_SELECTED_TAB_SEQUENCE = "arg.SELECTED_TAB_SEQUENCE"
        /**
         * Links the offer-auth dialog's target request to its result in onActivityResult.
         */
        private const val REQUEST_CODE_OFFER_AUTH = 300
    }
}
