/*
 * Reacts to OTP view states: a Finished state starts bank-auth observation, and every other state
 * is ignored.
 */
package spay.sdk.internal

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import spay.sdk.RedirectActivity

internal class RedirectOutcomeHandler(
    private val activity: RedirectActivity,
) : (OtpViewState) -> Unit {
    override operator fun invoke(state: OtpViewState) {
        // Launching in lifecycleScope ties the work to the activity, so it is cancelled when the
        // activity is destroyed.
        if (state is OtpViewState.Finished) activity.lifecycleScope.launch {
            ObserveBankAuthLambda(activity)()
        }
    }
}
