package app.analytics.events

import ru.dalvoza.analytics.constants.AnalyticsView

/** A cart line opened for picking up now, from [view]. */
data class PickupNow(
    override val view: AnalyticsView,
    val item: CartItemDetails
) : AnalyticsEvent()
