/*
 * Shows a biometric prompt from a RedirectActivity and suspends the caller in a cancellable
 * coroutine. The continuation goes, with this authenticator, to BiometricAuthCallback.
 * canAuthenticate only asks BiometricManager whether biometrics report success, so callers can
 * check it before calling authenticate.
 */
package spay.sdk.internal

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.suspendCancellableCoroutine
import spay.sdk.R
import spay.sdk.RedirectActivity
import spay.sdk.core.AuthenticationResult

internal class BiometricAuthenticator(
    private val authHandler: AuthHandler,
    private val metricUtil: MetricUtil,
) : Authenticator {

    var attemptCount: Int = 0

    /**
     * The context must be a FragmentActivity; any other context makes the cast throw
     * ClassCastException.
     */
    override fun canAuthenticate(context: Context): Boolean =
        BiometricManager.from(context as FragmentActivity).canAuthenticate() ==
            BiometricManager.BIOMETRIC_SUCCESS

    override suspend fun <T> authenticate(
        activity: RedirectActivity,
        callback: AuthRequestType,
    ): AuthenticationResult<T> = suspendCancellableCoroutine { cont ->
        val executor = ContextCompat.getMainExecutor(activity)
        // This method never resumes cont itself, so the caller stays suspended until the prompt
        // callback does. The prompt callbacks run on the main executor.
        val promptCallback = BiometricAuthCallback(cont, this)

        // Prompt texts are resolved from the activity's base context
        val baseContext = activity.baseContext
        val title = baseContext.getString(R.string.spay_full_emission_biometric_title)
        val subtitle = baseContext.getString(R.string.spay_full_emission_biometric_subtitle)
        val negative = baseContext.getString(R.string.spay_full_emission_biometric_negative)

        BiometricPrompt(activity, executor, promptCallback).authenticate(
            BiometricPrompt.PromptInfo.Builder().apply {
                setTitle(title)
                setSubtitle(subtitle)
                setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                // BiometricPrompt requires a negative button when device credential is not an
                // allowed authenticator, and build() throws without it.
                setNegativeButtonText(negative)
            }.build(),
        )

        // The start metric is sent right after the prompt is requested, before any result arrives.
        metricUtil.sendMetric(PaymentRequestType.LC_BIO_AUTH_START, AnalyticsScreen2.PAY_VIEW, ScreenSource.LC)
    }
}
