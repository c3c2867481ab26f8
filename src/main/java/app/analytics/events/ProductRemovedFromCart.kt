package app.analytics.events

/** One piece of a cart line taken out of the cart. */
data class ProductRemovedFromCart(
    val item: CartItemDetails
) : AnalyticsEvent()
