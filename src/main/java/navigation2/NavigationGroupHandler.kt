/*
 * Turns one navigation entry into a navigation action. External URLs go to whatever activity can
 * view them. Deeplinks and routes open a screen through the screen launcher, with the entry's
 * label as title. Wrapped screens are dispatched to the router as replace or pop commands. A fresh
 * NavigationRouters bundle is built on each call and supplies the factories and coordinators that
 * the branches use. Several wrapped screens, and the call destination, do nothing.
 */
package navigation2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import app.delivery.options.DeliveryOption
import app.navigation.DefaultRouter
import app.navigation.PopToScreen
import app.navigation.ReplaceScreen
import app.navigation.FragmentScreen as fragmentScreen
import ru.dalvoza.customer.presentation.profile.about.AboutFragment
import ru.dalvoza.customer.presentation.profile.order.pager.OrdersPagerFragment
import ru.dalvoza.customer.presentation.profile.reclamation.ReclamationsFragment
import ru.dalvoza.customer.presentation.profile.settings.SettingsFragment
import ru.dalvoza.domain.profile.employee.NavigationEntry
import ru.dalvoza.navgroup.EmployeeActionHandler

/**
 * Holds no state: everything it needs comes in through handle's parameters, so one instance can
 * serve any number of entries.
 */
internal class NavigationGroupHandler : EmployeeActionHandler {

    override fun handle(
        context: Context,
        router: DefaultRouter,
        navigationEntry: NavigationEntry,
        serverUrl: String,
        webViewAuthType: DeliveryOption
    ) {
        // Built from this call's context and router, so the screen launcher inside it is bound to
        // both.
        val routers = NavigationRouters(
            context = context,
            router = router,
        )

        when (val type = navigationEntry.type) {

            is NavigationEntry.Destination.Url -> {
                // The link is normalised by NavigationEntry before parsing, so the Uri is built
                // from that form rather than the raw value.
                val url = NavigationEntry.normalizeLink(type.value)

                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                    // Any existing task of the viewing activity is cleared before that activity
                    // starts.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }

                routers.screenLauncher.apply {
                    // resolveActivity returns null when no installed app handles the ACTION_VIEW
                    // intent. The link is then quietly ignored instead of startActivity throwing
                    // ActivityNotFoundException.
                    val resolve = intent.resolveActivity(this.context.packageManager)
                    if (resolve != null) {
                        this.context.startActivity(intent)
                    }
                }
            }

            is NavigationEntry.Destination.Deeplink -> {
                val url = type.value
                // Deeplinks that URLUtil does not accept as a valid URL are dropped, and no screen
                // is opened.
                if (URLUtil.isValidUrl(url)) {
                    routers.screenLauncher.launchScreen(
                        url,
                        navigationEntry.label,
                        webViewAuthType = webViewAuthType,
                    )
                }
            }

            is NavigationEntry.Destination.Route -> {
                val path = type.first

                // A Route's first value wins when present; otherwise the second value is wrapped
                // in slashes. For example, with serverUrl "S", a null first and a second of
                // "promo", the result is "S/promo/". With a first of "/a", it is "S/a".
                routers.screenLauncher.launchScreen(
                    "$serverUrl${path ?: "/${type.second}/"}",
                    title = navigationEntry.label,
                    webViewAuthType = webViewAuthType
                )
            }


            is NavigationEntry.Destination.Wrapped -> {
                when (type.route) {
                    is NavigationEntry.Screen.Cart -> {
                        // Cart and favourites go through the profile coordinator, which is handed
                        // the router rather than a ready screen.
                        routers.profileCoordinator.openCart(router)
                    }

                    is NavigationEntry.Screen.Favourites -> {
                        routers.profileCoordinator.openFavourites(router)
                    }
                    is NavigationEntry.Screen.Orders -> {
                        router.dispatch(ReplaceScreen(fragmentScreen(OrdersPagerFragment()), 0))
                    }

                    is NavigationEntry.Screen.Settings -> {
                        router.dispatch(ReplaceScreen(fragmentScreen(SettingsFragment()), 0))
                    }

                    is NavigationEntry.Screen.Region -> {
                        // Region and Shops pop back to their screen and keep it, since inclusive
                        // is false.
                        router.dispatch(
                            PopToScreen(
                                screen = fragmentScreen(routers.selectRegionRouter.createCityFragment()),
                                inclusive = false
                            )
                        )
                    }

                    is NavigationEntry.Screen.List -> {
                        // A List entry without children opens nothing. Otherwise its children
                        // populate an employee groups fragment.
                        val children = navigationEntry.children
                        if (children != null) {
                            val fragment = routers.navigationGroupRouter.createEmployeeGroupsFragment(children)
                            router.dispatch(
                                ReplaceScreen(fragmentScreen(fragment), 0)
                            )
                        }
                    }

                    is NavigationEntry.Screen.About -> {
                        router.dispatch(ReplaceScreen(fragmentScreen(AboutFragment()), 0))
                    }

                    is NavigationEntry.Screen.LastViewedProducts -> {
                        val catalogFactory = routers.catalogRouter
                        // Last viewed products open the default catalog fragment, and nothing
                        // entry-specific is passed to it.
                        router.dispatch(ReplaceScreen(fragmentScreen(catalogFactory.createDefaultCatalogFragment()), 0))
                    }

                    is NavigationEntry.Screen.Login -> {
                        // Login starts the auth navigator's default flow on the given router.
                        routers.customerAuthFlowRouter.run {
                            openAuthFlowDefault(router)
                        }
                    }

                    is NavigationEntry.Screen.Lists -> {
                    }

                    is NavigationEntry.Screen.MainPage -> {
                    }

                    is NavigationEntry.Screen.MyBonuses -> {
                    }

                    is NavigationEntry.Screen.PartnerLink -> {

                    }

                    is NavigationEntry.Screen.PaymentMethods -> {
                    }

                    is NavigationEntry.Screen.Uxi -> {
                    }

                    is NavigationEntry.Screen.SyriNix -> run {
                        // Unlike the other replacing branches, the SyriNix screen comes ready-made
                        // from its router, and no second argument is passed to ReplaceScreen.
                        router.dispatch(
                            ReplaceScreen(
                                routers.syriNixRouter
                                    .createSyriNixScreen()
                            )
                        )
                    }

                    is NavigationEntry.Screen.PromoCodes -> run {
                        val factory = routers.promotionRouter
                        val fragment = factory.createPromoCodesFragment()
                        router.dispatch(ReplaceScreen(fragmentScreen(fragment), 0))
                    }
                    is NavigationEntry.Screen.Promotions -> run {
                        val factory = routers.promotionRouter
                        // The list alone: no promo codes are shown with it.
                        val fragment = factory.createPromotionsFragment(showPromoCodes = false)
                        router.dispatch(ReplaceScreen(fragmentScreen(fragment), 0))
                    }
                    is NavigationEntry.Screen.Returns -> {
                        router.dispatch(ReplaceScreen(fragmentScreen(ReclamationsFragment()), 0))
                    }

                    is NavigationEntry.Screen.Shops -> run {
                        val shopsRouter = routers.shopsRouter
                        // Unlike Region, the screen comes already built from the shops router, so
                        // fragmentScreen is not applied to it.
                        router.dispatch(
                            PopToScreen(
                                screen = shopsRouter.createShopsScreen(),
                                inclusive = false
                            )
                        )
                    }
                    // The screens without a branch here open nothing.
                    else -> Unit
                }
            }
            is NavigationEntry.Destination.Call -> Unit
        }
    }

}
