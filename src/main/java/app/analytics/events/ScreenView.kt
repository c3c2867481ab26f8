/*
 * Models a screen-opened analytics event and derives its view from the screen. Factory.fromScreen
 * takes an AnalyticsScreen and an optional reason, picks the matching AnalyticsView from a fixed
 * one-to-one table, and builds a ScreenView that keeps the screen as screenName. Events built this
 * way leave itemId and itemType null, so callers that need them use the constructor directly.
 */
package app.analytics.events

import ru.dalvoza.analytics.constants.AnalyticsScreen
import ru.dalvoza.analytics.constants.AnalyticsView
import ru.dalvoza.analytics.constants.ItemType
import ru.dalvoza.analytics.constants.ScreenOpenedReason

/**
 * Only view and screenName are required; reason, itemId and itemType default to null so call sites
 * can leave them out.
 */
data class ScreenView(
    override val view: AnalyticsView,
    val screenName: AnalyticsScreen,
    val reason: ScreenOpenedReason? = null,
    val itemId: String? = null,
    val itemType: ItemType? = null
) : AnalyticsEvent() {
    /**
     * Holds the screen-to-view table as a singleton object, so every screen event is mapped the
     * same way.
     */
    object Factory {
        /**
         * Lets Java callers use fromScreen as a static method on ScreenView.Factory, without going
         * through INSTANCE.
         */
        @JvmStatic
        fun fromScreen(
            screen: AnalyticsScreen,
            reason: ScreenOpenedReason?
        ) = ScreenView(
            view = when (screen) {
                AnalyticsScreen.SPLASH -> AnalyticsView.SPLASH
                AnalyticsScreen.REGION -> AnalyticsView.REGION_LIST
                AnalyticsScreen.MAIN -> AnalyticsView.MAIN
                AnalyticsScreen.HOME -> AnalyticsView.HOME
                AnalyticsScreen.CATALOG -> AnalyticsView.CATALOG
                AnalyticsScreen.CATEGORY -> AnalyticsView.CATEGORY
                AnalyticsScreen.FILTER -> AnalyticsView.CATEGORY_FILTER_LIST
                AnalyticsScreen.SEARCH -> AnalyticsView.SEARCH
                AnalyticsScreen.PRODUCT -> AnalyticsView.PRODUCT
                AnalyticsScreen.AUTH -> AnalyticsView.AUTH
                AnalyticsScreen.CART -> AnalyticsView.CART
                // Several names differ between the two enums; for example, ORDER_CONFIG is
                // reported as the cart delivery type view.
                AnalyticsScreen.ORDER_CONFIG -> AnalyticsView.CART_DELIVERY_TYPE
                AnalyticsScreen.DELIVERY_ZONES -> AnalyticsView.SHOPS
                AnalyticsScreen.SHOP -> AnalyticsView.SHOP_DETAILS
                AnalyticsScreen.PICK_AN_ADDRESS -> AnalyticsView.CART_DELIVERY_ADDRESS
                AnalyticsScreen.CREATE_AN_ADDRESS -> AnalyticsView.ENTER_ADDRESS
                AnalyticsScreen.PAYMENT -> AnalyticsView.CART_PAYMENT_METHOD
                AnalyticsScreen.APPLY_PROMO_CODE -> AnalyticsView.CART_APPLY_PROMO_CODE
                AnalyticsScreen.SCANNER -> AnalyticsView.SCANNER
                AnalyticsScreen.ACCEPTED_ORDER_DETAILS -> AnalyticsView.ACCEPTED_ORDER_DETAILS
                AnalyticsScreen.PROMOTION_LIST -> AnalyticsView.PROMOTION_LIST
                AnalyticsScreen.PROMOTION -> AnalyticsView.PROMOTION_DETAILS
                AnalyticsScreen.FAVORITE_LIST -> AnalyticsView.FAVORITE_LIST
                AnalyticsScreen.PROFILE -> AnalyticsView.PROFILE
                AnalyticsScreen.PROFILE_EDIT -> AnalyticsView.EDIT_PROFILE
                AnalyticsScreen.MY_ORDERS -> AnalyticsView.ORDER_LIST
                AnalyticsScreen.ORDER_DETAILS -> AnalyticsView.ORDER_DETAILS
                AnalyticsScreen.ORDER_DETAILS_DELIVERY -> AnalyticsView.ORDER_DETAILS_DELIVERY
                AnalyticsScreen.LOYALTY_HISTORY -> AnalyticsView.BONUS_HISTORY
                AnalyticsScreen.PROMO_CODES_LIST -> AnalyticsView.PROMO_CODE_LIST
                AnalyticsScreen.PROMO_CODES_DETAILS -> AnalyticsView.PROMO_CODE_DETAILS
                AnalyticsScreen.APP_SETTINGS -> AnalyticsView.PROFILE_SETTINGS
                AnalyticsScreen.SUBSCRIPTION_SETTINGS -> AnalyticsView.PROFILE_SETTINGS_SUBSCRIPTION
                AnalyticsScreen.APP_INFO -> AnalyticsView.ABOUT_APP
                AnalyticsScreen.PHONE_SETTINGS -> AnalyticsView.CONTACTS
                AnalyticsScreen.WEB_PAGE -> AnalyticsView.STATIC_WEB_PAGE
                AnalyticsScreen.BANNER_GROUP -> AnalyticsView.BANNER_GROUP
            },
            screenName = screen,
            reason = reason
        )
    }
}
