/*
 * Each mode is a stateless singleton, so a when over the sealed class covers all four.
 */
package spay.sdk.internal

/**
 * How a screen of the payment sheet is opened.
 */
internal sealed class ScreenMode {
    object Default : ScreenMode()
    object Back : ScreenMode()
    object BnplAgreement : ScreenMode()
    object UserProfile : ScreenMode()
}
