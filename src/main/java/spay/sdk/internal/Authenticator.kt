package spay.sdk.internal

import android.content.Context
import spay.sdk.RedirectActivity
import spay.sdk.core.AuthenticationResult

/** A way for the customer to confirm the card's full emission (the OTP screen offers the ones it has). */
internal interface Authenticator {
    /** Whether this way can be used on the device. */
    fun canAuthenticate(context: Context): Boolean

    /** Asks the customer to confirm, over [activity], and suspends until the answer. */
    suspend fun <T> authenticate(activity: RedirectActivity, callback: AuthRequestType): AuthenticationResult<T>
}
