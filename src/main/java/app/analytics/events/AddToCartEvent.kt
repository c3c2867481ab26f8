package app.analytics.events

import ru.dalvoza.analytics.constants.AnalyticsView

/** A product put into the cart from [view], at [price], with the cart line's details. */
data class AddToCartEvent(
    override val view: AnalyticsView,
    val price: Double,
    val item: CartItemDetails
) : AnalyticsEvent()
