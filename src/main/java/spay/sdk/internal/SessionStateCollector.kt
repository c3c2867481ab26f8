/*
 * Routes each emitted Outcome by its BnplUiState to a RedirectActivityViewModel action: a device
 * check, session status handling, refresh-token and auth-flow decisions, OTP handling, payment
 * tool handling, or setting the session status to Finished. Slow work is launched in
 * viewModelScope, so emit returns without waiting, and that work is cancelled with the view model.
 * States not listed are ignored.
 */
package spay.sdk.internal

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.di3.OneShot
import app.di3.Outcome
import logging.ErrorReporter as Logger

internal class SessionStateCollector(
    private val viewModel: RedirectActivityViewModel,
) : FlowCollector<Outcome> {
    override suspend fun emit(value: Outcome) {
        when (val state = value.state) {
            is BnplUiState.Dismissed -> {
                Logger.d("DEVICE CHECKED")
                viewModel.sPayViewModel.checkDevice()
            }
            is BnplUiState.SessionStatusResult -> {
                Logger.d("SESSION_STATUS : ${state.sessionStatus}")
                viewModel.handleSessionStatus(state.sessionStatus)
            }
            is BnplUiState.SessionIdResult -> {
                Logger.d("SESSION ID RESPONSE : ${state.sessionIdResponseBody}")
                // The response is stored before any branching, so it is set even when a resend is
                // chosen.
                viewModel.sessionIdState.value = state.sessionIdResponseBody
                val responseBody = state.sessionIdResponseBody
                // Only an explicit false resends. A null navigator yields null, which is not
                // false, so the check falls through to the labels test.
                if (viewModel.result.navigator?.isCompatible() == false) {
                    viewModel.eventChannel.handle(PaymentEvent.Resend)
                } else if (viewModel.result.labels != null) {
                    // A null refreshTokenIsActive counts as inactive and takes the reset path.
                    if (responseBody.refreshTokenIsActive == true) {
                        viewModel.authHandler.setRefreshTokenActive(true)
                        // The auth flow runs on the IO dispatcher with no bank auth result.
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.launchAuthFlow(null)
                        }
                    } else {
                        viewModel.authHandler.resetRefreshToken()
                        viewModel._sessionStatusState.setValue(OneShot(OtpViewState.Finished))
                    }
                } else {
                    viewModel.authHandler.resetRefreshToken()
                    viewModel._sessionStatusState.setValue(OneShot(OtpViewState.Finished))
                }
            }
            is BnplUiState.BankAuthResult -> {
                val zaltaFenResultModel = state.zaltaFenResultModel
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.launchAuthFlow(zaltaFenResultModel)
                }
            }
            is BnplUiState.AuthResult -> {
                val authResponseBody = state.authResponseBody
                // A missing isOtpNeed is treated as false.
                viewModel.authHandler.setOtpNeed(isOtpNeed = authResponseBody.isOtpNeed ?: false)
                viewModel.viewModelScope.launch {
                    viewModel.handleOtpNeed()
                }
            }
            is BnplUiState.OnPerformPayOrderAction -> {
                // A null payment tool skips handling entirely.
                state.selectedPaymentToolInfo?.let { paymentToolInfo ->
                    viewModel.viewModelScope.launch {
                        viewModel.handlePaymentTool(
                            selectedPaymentToolInfo = paymentToolInfo,
                            state.bnplEnabled,
                        )
                    }
                }
            }
            is BnplUiState.Unlock -> {
                viewModel._sessionStatusState.setValue(OneShot(OtpViewState.Finished))
            }
            else -> {}
        }
    }
}
