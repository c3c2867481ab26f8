package spay.sdk.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * The error that the gateway sends in the body of a failed answer.
 */
data class SPayErrorDto(
    @SerializedName("errorCode") val errorCode: String?,
    @SerializedName("description") val description: String?,
)
