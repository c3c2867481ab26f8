package spay.sdk.domain.model.response

import com.google.gson.annotations.SerializedName

/** The order's amount and its currency. */
data class OrderAmount(
    @SerializedName("amount") val amount: Long?,
    @SerializedName("currency") val currency: String?,
)
