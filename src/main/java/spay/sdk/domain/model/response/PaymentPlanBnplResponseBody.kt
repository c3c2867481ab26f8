package spay.sdk.domain.model.response

import com.google.gson.annotations.SerializedName

/**
 * The instalment plan that the gateway offers for an order.
 */
data class PaymentPlanBnplResponseBody(
    @SerializedName("isBnplEnabled") val isBnplEnabled: Boolean,
    @SerializedName("buttonBnpl") val buttonBnpl: BnplButtonData? = null,
    @SerializedName("graphBnpl") val graphBnpl: GraphBnpl? = null,
) {
    /** The plan's schedule: how many payments, and each one's amount, date and currency. */
    data class GraphBnpl(val count: Int?, val payments: List<Payment>?)

    data class Payment(val amount: Long, val date: String, val currencyCode: String)
}
