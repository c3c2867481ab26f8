package spay.sdk.domain.model.response

import com.google.gson.annotations.SerializedName

/**
 * The instalment plan that the gateway offers for an order.
 */
data class PaymentPlanBnplResponseBody(
    @SerializedName("isBnplEnabled") val isBnplEnabled: Boolean,
    @SerializedName("buttonBnpl") val buttonBnpl: BnplButtonData? = null,
)
