package spay.sdk.internal

/**
 * What follows once the OTP code has been sent.
 */
internal enum class ActionOnSuccess { SHOW_OTP_SCREEN }
