/*
 * Bridges BiometricPrompt's callbacks to a suspended call, which the first success or error
 * resumes once.
 */
package spay.sdk.internal

import androidx.biometric.BiometricPrompt
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import spay.sdk.core.AuthenticationResult

/**
 * The biometric prompt's answer for [BiometricAuthenticator.authenticate]: a match or the prompt's
 * end resumes the waiting call; each rejected try is counted on [authenticator].
 */
internal class BiometricAuthCallback<T>(
    private val continuation: CancellableContinuation<AuthenticationResult<T>>,
    private val authenticator: BiometricAuthenticator,
) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        // Resumes only while the continuation is active, so a cancelled or already resumed call is
        // not resumed again, which would throw.
        if (continuation.isActive) continuation.resume(AuthenticationResult(true))
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        if (continuation.isActive) continuation.resume(AuthenticationResult(false))
    }

    override fun onAuthenticationFailed() {
        // A rejected try leaves the call suspended and only raises the count.
        authenticator.attemptCount++
    }
}
