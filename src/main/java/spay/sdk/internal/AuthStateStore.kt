/*
 * Keeps authentication flags in memory and stores the user's biometric choice in the USER_TOGGLE
 * shared preferences, so only that choice outlives this object. The mark methods only ever set
 * their flag to true. resetAuth clears the required, pending and done flags but leaves authFlag as
 * it is.
 */
package spay.sdk.internal

import android.content.Context
import app.di3.FeaturesHandler

internal class AuthStateStore(
    private val context: Context,
    featuresHandler: FeaturesHandler,
) : AuthHandler {

    private var authRequired: Boolean = false
    private var authPending: Boolean = false
    private var authDone: Boolean = false
    private var authFlag: Boolean = false

    override fun setAuthPending(value: Boolean) {
        this.authPending = value
    }

    override fun setAuthFlag(value: Boolean) {
        this.authFlag = value
    }

    override fun isAuthDone(): Boolean = authDone

    override fun resetAuth() {
        authRequired = false
        authPending = false
        authDone = false
    }

    override fun isAuthRequired(): Boolean = authRequired

    /**
     * The choice is stored as text: only "true" and "false" map to a boolean, and a missing or any
     * other value gives null, meaning no choice has been saved yet.
     */
    override fun getBiometricToggle(): Boolean? {
        return when (context.getSharedPreferences("USER_TOGGLE", Context.MODE_PRIVATE)
            .getString("UserBiometricToggleKey", null)) {
            "true" -> true
            "false" -> false
            else -> null
        }
    }

    override fun markAuthRequired() {
        authRequired = true
    }

    override fun markAuthDone() {
        authDone = true
    }

    /**
     * True only when auth is not marked required and no choice is saved; for example,
     * required=false with no stored value gives true.
     */
    override fun shouldPromptBiometric(): Boolean {
        return !authRequired && getBiometricToggle() == null
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * later getBiometricToggle already sees the new value.
     */
    override fun setBiometricToggle(value: Boolean) {
        context.getSharedPreferences(
            "USER_TOGGLE", Context.MODE_PRIVATE
        ).edit().putString(
            "UserBiometricToggleKey", value.toString()
        ).apply()
    }

    override fun isAuthPending(): Boolean = authFlag

    override fun getAuthPending(): Boolean = authPending
}
