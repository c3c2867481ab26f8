package app.analytics.events

import ru.dalvoza.analytics.constants.AnalyticsView

/**
 * The customer starts paying an order of [amount] (from the orders list or the order details).
 */
data class PaymentStart(
    override val view: AnalyticsView,
    val orderId: String,
    val amount: Double
) : AnalyticsEvent()
