/*
 * Reports a size choice on a view, with the affected cart item's details.
 */
package app.analytics.events

import ru.dalvoza.analytics.constants.AnalyticsView

data class SelectSize(
    override val view: AnalyticsView,
    val cartItemDetails: CartItemDetails
) : AnalyticsEvent()
