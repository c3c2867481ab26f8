package app.analytics.events

import ru.dalvoza.analytics.constants.AnalyticsView
import ru.dalvoza.domain.order.PaymentInfo

/**
 * A payment that the customer started ended without being paid.
 */
data class PaymentFailure(
    override val view: AnalyticsView,
    val orderId: String,
    val amount: Double
) : AnalyticsEvent()

/** The failure event of the payment that [paymentInfo] describes, seen on [view]. */
fun paymentFailureEvent(view: AnalyticsView, paymentInfo: PaymentInfo): AnalyticsEvent =
    PaymentFailure(view, paymentInfo.orderId.value, paymentInfo.totalAmount)
