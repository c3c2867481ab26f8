package spay.sdk.domain.model.response

import com.google.gson.annotations.SerializedName

/**
 * How the gateway asks the instalment button to look: its logos when on and off, its title and
 * subtitle.
 */
data class BnplButtonData(
    @SerializedName("activeButtonLogo") val activeButtonLogo: String?,
    @SerializedName("inactiveButtonLogo") val inactiveButtonLogo: String?,
    @SerializedName("header") val header: String?,
    @SerializedName("content") val content: String?,
)
