package spay.sdk.internal

/**
 * The kind of the payment sheet: the default one, or the terminal one that ends the flow.
 */
enum class ScreenType { DEFAULT, TERMINAL }
