/*
 * Payment failures told to the app: SdkClosedByUser has a fixed Russian text, while PaymentFailed
 * carries any description.
 */
package spay.sdk.api

/**
 * Why a payment ended without being paid, as told to the app.
 */
sealed class MerchantError(val description: String) {
    object SdkClosedByUser : MerchantError("Оплата отменена")
    class PaymentFailed(description: String) : MerchantError(description)
}
