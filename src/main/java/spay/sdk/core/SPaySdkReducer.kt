/*
 * Turns each PaymentEvent into the next BnplUiState and writes it into the SessionStore's Outcome,
 * keeping the Outcome's other fields. handle reads the current outcome once, picks the new state
 * in one exhaustive when, and stores it in a single write at the end; only a screen-type change
 * writes earlier and returns. Some branches run side effects first: handing over a payment token,
 * or running an effect carried by the event.
 */
package spay.sdk.core

import app.di3.ActionHandler
import app.di3.SessionStore
import spay.sdk.internal.BnplUiState
import spay.sdk.internal.FavoriteListDetailsCreator
import spay.sdk.internal.MetricUtil
import spay.sdk.internal.PaymentEvent
import spay.sdk.internal.PaymentResult2
import spay.sdk.internal.PaymentState
import spay.sdk.internal.PaymentTokenSuccessCallback
import spay.sdk.internal.DeviceCheckState

/**
 * The payment flow's reducer: each event of a step becomes the sheet's next state in [storage].
 * A payment token is handed to the app at once, or, when it was had without the instalments that
 * were asked for, once the customer agrees to pay without them.
 */
internal class SPaySdkReducer(
    private val storage: SessionStore,
    override val metricsLogger: MetricUtil,
) : ActionHandler, FavoriteListDetailsCreator {

    /**
     * The when is an expression without else, so a new PaymentEvent subtype will not compile until
     * it gets a branch here.
     */
    override fun handle(paymentEvent: PaymentEvent) {
        // Read once: every branch's state is stored in a copy of this outcome, so fields such as
        // the screen type and the chosen card number carry over.
        val outcome = storage.getState()
        val state: BnplUiState = when (paymentEvent) {
            PaymentEvent.Initialize -> BnplUiState.Idle
            // Back and Retry lead to the same Retry state.
            PaymentEvent.Back, PaymentEvent.Retry -> BnplUiState.Retry
            PaymentEvent.Close -> BnplUiState.Close
            PaymentEvent.Cancel -> BnplUiState.Cancel
            PaymentEvent.Dismiss -> BnplUiState.Dismissed
            PaymentEvent.Confirm -> BnplUiState.Success
            PaymentEvent.Resend -> BnplUiState.Refresh
            is PaymentEvent.ShowSelectCardScreenEvent -> BnplUiState.OrderScreenSelectCard(paymentEvent.mode, paymentEvent.listOfCards)
            is PaymentEvent.ShowOrderScreenEvent -> BnplUiState.OrderScreenData(paymentEvent.mode, null)
            is PaymentEvent.ShowOrderBnplAgreementScreenEvent -> BnplUiState.OrderScreenData(paymentEvent.mode, paymentEvent.uri)
            is PaymentEvent.ChangeScreenTypeEvent -> {
                // Only the screen type changes; returning here skips the final write, so the
                // sheet's state stays as it was.
                storage.setState(outcome.copy(currentScreenType = paymentEvent.screenType))
                return
            }
            is PaymentEvent.HandlePayTokenResultEvent -> when (val result = paymentEvent.result) {
                is PaymentResult2.Success -> if (result.isBnplChecked) {
                    // The callback is carried in PayWithoutBnpl instead of being invoked here, so
                    // whatever handles that state decides when it runs.
                    BnplUiState.PayWithoutBnpl(result, PaymentTokenSuccessCallback(result, this))
                } else {
                    // Invoked before the new state is stored, so the token goes out before the
                    // sheet shows PayTokenResult.
                    PaymentTokenSuccessCallback(result, this).invoke()
                    BnplUiState.PayTokenResult(result)
                }
                is PaymentResult2.Error -> BnplUiState.ShowPayResultError(result.error)
            }
            is PaymentEvent.HandleExceptionEvent -> paymentEvent.commonScreenState
            is PaymentEvent.ShowLoadingScreenEvent -> BnplUiState.Loading(paymentEvent.paymentOrderError)
            is PaymentEvent.HandleSessionStatus -> BnplUiState.SessionStatusResult(paymentEvent.sessionStatus)
            is PaymentEvent.HandlePayResultEvent -> when (val payResult = paymentEvent.payResultState) {
                PaymentState.Idle -> BnplUiState.Success
                // A payment still loading keeps the current state; only Idle and Error change it.
                PaymentState.Loading -> outcome.state
                is PaymentState.Error -> BnplUiState.ShowPayResultError(payResult.errorEntity)
            }
            is PaymentEvent.HandleDeviceCheck -> when (val check = paymentEvent.deviceCheckStatus) {
                // A passed check keeps whatever state the sheet already shows.
                DeviceCheckState.Passed -> outcome.state
                is DeviceCheckState.DeviceFailedCheck -> BnplUiState.DeviceFailedCheck(check.notPassedDeviceParams)
            }
            is PaymentEvent.HandleBankAuthorizationEvent -> BnplUiState.BankAuthResult(paymentEvent.zaltaFenResultModel)
            is PaymentEvent.HandleAuthData -> BnplUiState.AuthResult(paymentEvent.authResponseBody)
            is PaymentEvent.HandleSessionIdDataEvent -> BnplUiState.SessionIdResult(paymentEvent.sessionIdResponseBody)
            is PaymentEvent.HandleConfirmOtpResultEvent -> BnplUiState.OneTimePassword(paymentEvent.otpResult, paymentEvent.otpTimer)
            is PaymentEvent.HandleConfirmOtpErrorEvent -> BnplUiState.ShowConfirmOtpCodeResultError(paymentEvent.errorResponse)
            is PaymentEvent.HandleCreateOtpSdkResult -> BnplUiState.OneTimePassword(paymentEvent.result, paymentEvent.timerTime)
            is PaymentEvent.HandleCreateOtpSdkError -> BnplUiState.ShowCreateOtpSdkResultError(paymentEvent.errorResponse)
            is PaymentEvent.AskForFullEmission<*> ->
                BnplUiState.AskForFullEmission(paymentEvent.mode, paymentEvent.authResult, paymentEvent.isTokenRenewNeeded)
            is PaymentEvent.ShowUserProfile -> BnplUiState.UserProfile(paymentEvent.mode)
            is PaymentEvent.PerformPayOrderAction ->
                BnplUiState.OnPerformPayOrderAction(paymentEvent.selectedPaymentToolInfo, paymentEvent.isBnplEnabled)
            is PaymentEvent.PerformCreateOtpSdkAction -> {
                // The event's effect runs synchronously inside handle, before the unchanged state
                // is written back.
                paymentEvent.effect.invoke()
                outcome.state
            }
            is PaymentEvent.PerformConfirmOtpCodeAction -> outcome.state
        }
        // The one write for all other branches: the new state in a copy of the outcome read at the
        // start.
        storage.setState(outcome.copy(state = state))
    }
}
