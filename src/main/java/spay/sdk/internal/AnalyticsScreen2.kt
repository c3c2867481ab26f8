/*
 * Each screen carries a fixed screenName string, independent of the constant's name.
 */
package spay.sdk.internal

/**
 * The SDK screen that a metric is sent from.
 */
enum class AnalyticsScreen2(val screenName: String) {
    PAY_VIEW("PayView"),
    AUTH_VIEW("AuthView"),
    OTP_VIEW("OtpView"),
    BNPL_VIEW("BnplView"),
    PROFILE_VIEW("ProfileView"),
    WEB_VIEW("WebView"),
}
