package spay.sdk.domain.model.response

import com.google.gson.annotations.SerializedName

/**
 * The customer whose cards the gateway lists (gender: 1 male, 2 female).
 */
data class UserInfo(
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("gender") val gender: Int?,
    @SerializedName("mobilePhone") val mobilePhone: String? = null,
)
