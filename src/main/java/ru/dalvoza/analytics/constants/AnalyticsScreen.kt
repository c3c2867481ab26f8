/*
 * Entries carry no data; their ordinals follow the order declared, so inserting an entry in the
 * middle shifts the ordinals of all that follow it.
 */
package ru.dalvoza.analytics.constants

/**
 * A screen of the app, as reported in screen view events.
 */
enum class AnalyticsScreen {
    SPLASH,
    REGION,
    MAIN,
    HOME,
    CATALOG,
    CATEGORY,
    FILTER,
    SEARCH,
    PRODUCT,
    AUTH,
    CART,
    ORDER_CONFIG,
    DELIVERY_ZONES,
    SHOP,
    PICK_AN_ADDRESS,
    CREATE_AN_ADDRESS,
    PAYMENT,
    APPLY_PROMO_CODE,
    SCANNER,
    ACCEPTED_ORDER_DETAILS,
    PROMOTION_LIST,
    PROMOTION,
    FAVORITE_LIST,
    PROFILE,
    PROFILE_EDIT,
    MY_ORDERS,
    ORDER_DETAILS,
    ORDER_DETAILS_DELIVERY,
    LOYALTY_HISTORY,
    PROMO_CODES_LIST,
    PROMO_CODES_DETAILS,
    APP_SETTINGS,
    SUBSCRIPTION_SETTINGS,
    APP_INFO,
    PHONE_SETTINGS,
    WEB_PAGE,
    BANNER_GROUP;

    /**
     * CART_DELIVERY_TYPE is the ORDER_CONFIG object itself, not a separate entry, so values()
     * lists it once and its name and ordinal are ORDER_CONFIG's.
     */
    companion object {
        /** The checkout's delivery and payment screen, reported as the cart's delivery type view (ScreenView). */
        val CART_DELIVERY_TYPE = ORDER_CONFIG
    }
}
