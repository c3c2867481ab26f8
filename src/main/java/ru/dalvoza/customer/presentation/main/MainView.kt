/*
 * Declares what the main screen offers its presenter. This covers cart and favorites counts, tab
 * switching and tab bar visibility, deep links and URIs, the update bar, promotions and banners,
 * the notification prompts, sign-in and a progress indicator.
 */
package ru.dalvoza.customer.presentation.main

import android.content.Intent
import android.net.Uri
import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.domain.promotion.BannerPlace
import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute

interface MainView : MvpView2 {

    fun setCartQuantity(quantity: Int)

    fun setFavoriteQuantity(quantity: Int)

    fun showTab(tab: CustomerTab)

    /** Called before every tab selection, a reselection included. */
    fun prepareForTabSwitch()

    fun onTabReselected()

    /** Whether the screen lets the tab bar show (a tab's screen may take the whole height). */
    fun isTabBarAvailable(): Boolean

    fun setTabBarVisible(visible: Boolean)

    fun selectTab(tab: CustomerTab)

    fun handleDeepLink(intent: Intent)

    fun openDeepRoute(route: DeepRoute, routeSource: DeepRoute.RouteSource)

    fun setUpdateLayoutVisible(visible: Boolean)

    fun showPromotionBanner(banner: Banner)

    fun showBottomBanner(
        place: BannerPlace,
        close: Banner,
        second: Banner
    )

    fun hideBottomBanner()

    fun showAllowNotificationsDialog()

    fun openNotificationSettings()

    /**
     * Answers synchronously, so the presenter can branch on the result at once.
     */
    fun isUpdateReady(): Boolean

    fun openPromotions()

    fun showPromotionPlaceholder()

    fun showPromotionPopup(label: String)

    /**
     * customSchemes is nullable, so a URI can be opened without extra schemes.
     */
    fun openUri(uri: Uri, customSchemes: String?)

    /**
     * Both arguments are nullable, so sign-in can be opened with no route to resume afterwards.
     */
    fun goToAuth(authRoute: DeepRoute?, routeSource: DeepRoute.RouteSource?)

    fun setProgressVisible(visible: Boolean)
}
