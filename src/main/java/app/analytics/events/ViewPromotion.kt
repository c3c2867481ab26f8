package app.analytics.events

/** A promotion's details were shown. */
data class ViewPromotion(
    val promotionId: String,
    val promotionName: String
) : AnalyticsEvent()
