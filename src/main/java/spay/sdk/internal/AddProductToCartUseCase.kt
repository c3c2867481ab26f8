/*
 * The OTP screen's inputs as events; only CodeChanged carries data, the typed code, while the rest
 * are singletons.
 */
package spay.sdk.internal

/**
 * What the customer does on the OTP screen: types the code, submits it, clears it, or asks for
 * the code again once the timer allows it.
 */
internal sealed class AddProductToCartUseCase {
    data class CodeChanged(val code: String) : AddProductToCartUseCase()
    object Submit : AddProductToCartUseCase()
    object ClearCode : AddProductToCartUseCase()
    object Alternative : AddProductToCartUseCase()
}
