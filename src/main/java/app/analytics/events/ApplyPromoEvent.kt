package app.analytics.events

import ru.dalvoza.analytics.constants.ActionResult

/** A promo code entered or scanned for the cart, and whether it was applied. */
data class ApplyPromoEvent(
    val result: ActionResult,
    val code: String
) : AnalyticsEvent()
