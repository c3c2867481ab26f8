package spay.sdk.domain.model.response.otp

import com.google.gson.annotations.SerializedName

/**
 * The gateway's answer to sending an OTP code to the customer's phone.
 */
data class CreateOtpSdkResponseBody(
    @SerializedName("errorCode") val errorCode: String?,
    @SerializedName("mobilePhone") val mobilePhone: String?,
)
