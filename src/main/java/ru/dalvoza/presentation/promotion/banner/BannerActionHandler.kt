/*
 * Turns a tap on a banner into navigation based on the banner's type. Category and promotion
 * banners replace the current screen through the router. URL banners go to the in-app deep-link
 * handler when it knows the route, or else to an external activity. Link banners open a web page
 * screen, and unknown types do nothing. The routers come from the service locator, and the router
 * and deep-link handler are obtained through the constructor lambdas only at click time.
 */
package ru.dalvoza.presentation.promotion.banner

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.delivery.options.DeliveryOption
import appinfo.ApplicationInfo
import locator.ServiceLocatorHolder
import app.navigation.DefaultRouter
import app.navigation.ReplaceScreen
import app.navigation.fragmentScreen
import ru.dalvoza.CatalogFactory as CatalogRouter
import ru.dalvoza.WebFragmentFactory as CommonRouter
import ru.dalvoza.PromotionRouter
import ru.dalvoza.core.buildvars.ApplicationType
import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.presentation.base.navigation.deep.DeepNavigationHandler
import kotlin.properties.ReadOnlyProperty

class BannerActionHandler(
    private val applicationInfo: ApplicationInfo,
    private val getRouter: () -> DefaultRouter?,
    private val startActivity: (Intent) -> Unit,
    private val deepNavigationHandler: () -> DeepNavigationHandler,
) {
    /**
     * A ReadOnlyProperty lambda runs on every read, so each access asks the service locator again
     * and nothing is cached; the other two routers below behave the same way.
     */
    private val catalogRouter: CatalogRouter by ReadOnlyProperty<Any?, CatalogRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(CatalogRouter::class.java)
    }

    private val promotionRouter: PromotionRouter by ReadOnlyProperty<Any?, PromotionRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(PromotionRouter::class.java)
    }

    private val commonRouter: CommonRouter by ReadOnlyProperty<Any?, CommonRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(CommonRouter::class.java)
    }

    /**
     * The context is used only in the URL case, to query the package manager.
     */
    fun handleBannerClick(context: Context, bannerType: Banner.BannerType) {
        when (bannerType) {
            is Banner.BannerType.CategoryType -> {
                val screen = CatalogRouter.Defaults.createCatalogFragment(catalogRouter, bannerType.categoryId).fragmentScreen()
                // When getRouter returns null, the click is dropped with no navigation and no
                // error.
                getRouter()?.dispatch(ReplaceScreen(screen))
            }
            is Banner.BannerType.PromotionType -> {
                val screen = promotionRouter.createPromotionFragment(bannerType.promotionId).fragmentScreen()
                getRouter()?.dispatch(ReplaceScreen(screen))
            }
            is Banner.BannerType.UrlType -> {
                val link = bannerType.url
                // This one ACTION_VIEW intent, carrying the banner URL as data, is used both to
                // match an in-app route and to launch an external app.
                val deepLink = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(link)
                }
                val deepLinkHandler = deepNavigationHandler()
                // A non-null route means the URL maps to an in-app screen, so it is handled
                // internally before any external app is tried.
                val isDeepLink = deepLinkHandler.resolveRoute(deepLink) != null
                if (isDeepLink) {
                    deepLinkHandler.handleIntent(deepLink)
                } else if (deepLink.resolveActivity(context.packageManager) != null) {
                    startActivity(deepLink)
                }
            }
            is Banner.BannerType.LinkType -> {
                val customerType = applicationInfo.applicationType == ApplicationType.CUSTOMER
                val deliveryOption = DeliveryOption.StandardOption
                // Link banners stay in the app: the URL opens in a web page screen with the
                // standard delivery option.
                getRouter()?.let { router ->
                    val screen = commonRouter.newWebPageByUrlWithDefaults(
                        url = bannerType.url,
                        deliveryOption = deliveryOption
                    ).fragmentScreen()
                    router.dispatch(ReplaceScreen(screen))
                }
            }
            is Banner.BannerType.UnknownType -> {
                // NOP
            }
        }
    }
}
