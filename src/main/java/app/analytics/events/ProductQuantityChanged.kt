package app.analytics.events

/** A cart line's quantity changed; [item] carries the new quantity. */
data class ProductQuantityChanged(
    val item: CartItemDetails
) : AnalyticsEvent()
