/*
 * Both the images block and its logo may be null.
 */
package spay.sdk.domain.model.response

/** The SDK's settings: the images its screens show (the merchant's logo). */
data class SPaySdkConfig(val images: Images?) {
    data class Images(val logoIcon: String?)
}
