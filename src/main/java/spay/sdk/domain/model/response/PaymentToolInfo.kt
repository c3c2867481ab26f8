package spay.sdk.domain.model.response

import com.google.gson.annotations.SerializedName

/**
 * One card (payment tool) of the customer.
 */
data class PaymentToolInfo(
    @SerializedName("paymentId") val paymentId: Int,
    @SerializedName("productName") val productName: String?,
    @SerializedName("cardNumber") val cardNumber: String?,
    @SerializedName("amountData") val amount: String?,
    @SerializedName("priorityCard") val priorityCard: Boolean,
)
