/*
 * Runs OTP confirmation for the continue action on the IO dispatcher and suspends the caller until
 * confirmation and its reducer events finish.
 */
package spay.sdk.internal

import app.di3.OtpRequestParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

internal class HandleContinueClickAction(
    private val viewModel: OtpUiModels,
    private val request: OtpRequestParams,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO + SupervisorJob()) {
            ConfirmOtpCodeAction(viewModel.useCase, request).invoke()
        }
    }
}
