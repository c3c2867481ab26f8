package spay.sdk.data.dto.response

/**
 * The SDK's settings that the gateway serves.
 */
data class SPaySdkConfigDto(
    val bnplEnabled: Boolean?,
)
