/*
 * Runs the retry action stored in the view model's flow state; a null flowState or retryAction
 * makes the call do nothing.
 */
package spay.sdk.internal

internal class HandleTryAgainClick(
    private val viewModel: NoInternetConnectionFragmentViewModel,
) {

    suspend fun invokeSuspend() {
        viewModel.flowState?.retryAction?.invoke()
    }
}
