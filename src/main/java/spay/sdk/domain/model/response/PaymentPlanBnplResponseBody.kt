/*
 * Read by Gson from the gateway's JSON; the button, the schedule and the offer text may each be
 * absent, and are then null.
 */
package spay.sdk.domain.model.response

import com.google.gson.annotations.SerializedName

/**
 * The instalment plan that the gateway offers for an order.
 */
data class PaymentPlanBnplResponseBody(
    @SerializedName("isBnplEnabled") val isBnplEnabled: Boolean,
    @SerializedName("buttonBnpl") val buttonBnpl: BnplButtonData? = null,
    @SerializedName("graphBnpl") val graphBnpl: GraphBnpl? = null,
    /** The offer's conditions, with the agreement's links marked in it. */
    @SerializedName("offerText") val offerText: String? = null,
) {
    /** The plan's schedule: how many payments, and each one's amount, date and currency; [content] tells of it. */
    data class GraphBnpl(val count: Int?, val payments: List<Payment>?, val content: String? = null)

    /**
     * One scheduled instalment; its amount, date string and currency code are taken as sent, with
     * no parsing here.
     */
    data class Payment(val amount: Long, val date: String, val currencyCode: String)
}
