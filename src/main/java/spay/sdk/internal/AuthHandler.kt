/*
 * A contract of flags: required, pending and done, each set and queried through its own methods,
 * and a biometric toggle whose getter may return null.
 */
package spay.sdk.internal

/**
 * The customer's sign-in state in the SDK: whether a sign-in is required, pending or done, and the
 * customer's choice of biometric sign-in.
 */
interface AuthHandler {
    fun setAuthPending(value: Boolean)
    fun setAuthFlag(value: Boolean)
    fun isAuthDone(): Boolean
    fun resetAuth()
    fun isAuthRequired(): Boolean
    fun getBiometricToggle(): Boolean?
    fun markAuthRequired()
    fun markAuthDone()
    fun shouldPromptBiometric(): Boolean
    fun setBiometricToggle(value: Boolean)
    fun isAuthPending(): Boolean
    fun getAuthPending(): Boolean
}
