package app.analytics.events

import ru.dalvoza.analytics.constants.DeliveryType

/** The customer chose how to pay ([method], [action]) on the payment screen. */
data class PaymentMethodSelected(
    val method: String,
    val action: String,
    val deliveryType: DeliveryType,
) : AnalyticsEvent()
