/*
 * Holds the failed step to retry; both the state and its action may be null.
 */
package spay.sdk.internal

import androidx.lifecycle.ViewModel

/** The no-internet screen's view model: the step that failed for want of a connection, which "try again" runs again. */
internal class NoInternetConnectionFragmentViewModel : ViewModel() {
    var flowState: FlowState? = null

    class FlowState(val retryAction: (suspend () -> Unit)?)
}
