package app.analytics.events

/** The customer goes from the cart to checkout: the cart's total [price], its first promo code and its lines. */
data class BeginCheckoutEvent(
    val price: Double,
    val promo: String?,
    val items: List<CartItemDetails>
) : AnalyticsEvent()
