/*
 * Defines every state a BNPL payment screen can be in as one closed set of subtypes. Singleton
 * objects mark states with no payload. Data classes carry server responses, errors, screen modes
 * or callbacks for that step.
 */
package spay.sdk.internal

import app.di3.CreateOtpRequest
import app.di3.Predicate2
import app.zaltafen.ZaltaFenResultModel
import spay.sdk.domain.model.response.AuthResponseBody
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.ListOfCardsResponseBody
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.PaymentToolInfo
import spay.sdk.domain.model.response.SessionIdResponseBody

/**
 * Because the class is sealed, all subtypes are known at compile time, so a when over BnplUiState
 * can be exhaustive without an else branch.
 */
internal sealed class BnplUiState {
    object Idle: BnplUiState()
    object Empty: BnplUiState()
    data class Loading(val loadingStatus: PaymentOrderError): BnplUiState()
    data class SessionIdResult(val sessionIdResponseBody: SessionIdResponseBody): BnplUiState()
    data class ListOfCardsResult(val listOfCardsResponseBody: ListOfCardsResponseBody): BnplUiState()
    /**
     * Only the Success variant of PaymentResult2 is accepted here. PayWithoutBnpl below takes any
     * PaymentResult2.
     */
    data class PayTokenResult(val payTokenStatus: PaymentResult2.Success): BnplUiState()
    /**
     * The click callback may be null.
     */
    data class PayWithoutBnpl(val payTokenStatus: PaymentResult2, val continuePaymentClickAction: PaymentTokenSuccessCallback?): BnplUiState()
    /**
     * When built without an argument, it uses a fixed user-facing message saying the server
     * response timed out.
     */
    data class TimeoutException(val description: String = "Время ожидания ответа от сервера истекло"): BnplUiState()
    /**
     * Inside BnplUiState this name hides kotlin.Exception, so the standard exception must be
     * written fully qualified here.
     */
    data class Exception(val description: String): BnplUiState()
    /**
     * A null caller leaves nothing to re-run. Data class equality compares the lambda by
     * reference.
     */
    data class NoInternetConnectionError(val caller: (suspend () -> Unit)?): BnplUiState()
    data class SessionStatusResult(val sessionStatus: SessionStatus): BnplUiState()
    object Dismissed: BnplUiState()
    data class DeviceFailedCheck(val notPassedDeviceParams: Map<String, String>): BnplUiState()
    data class BnplResult(val bnplResponseBody: PaymentPlanBnplResponseBody): BnplUiState()
    data class OrderScreenData(val mode: ScreenMode, val uri: String?): BnplUiState()
    data class OrderScreenSelectCard(val mode: ScreenMode, val listOfCards: ListOfCardsResponseBody): BnplUiState()
    object Success: BnplUiState()
    object Reset: BnplUiState()
    object Close: BnplUiState()
    data class ShowPayResultError(val sPayApiError: ErrorEntity): BnplUiState()
    data class AuthResult(val authResponseBody: AuthResponseBody): BnplUiState()
    data class OneTimePassword(val state: OtpResult, val timerTime: Long): BnplUiState()
    data class ShowConfirmOtpCodeResultError(val sPayApiError: ErrorEntity): BnplUiState()
    object Retry: BnplUiState()
    object Refresh: BnplUiState()
    object Cancel: BnplUiState()
    data class BankAuthResult(val zaltaFenResultModel: ZaltaFenResultModel?): BnplUiState()
    data class ShowCreateOtpSdkResultError(val errorResponse: ErrorEntity): BnplUiState()
    data class OnPerformPayOrderAction(
        val selectedPaymentToolInfo: PaymentToolInfo?,
        val bnplEnabled: Boolean
    ): BnplUiState()
    /**
     * T is erased at runtime, so a type check must use AskForFullEmission<*>.
     */
    data class AskForFullEmission<T>(
        val mode: ScreenMode,
        val authResult: Predicate2<T>?,
        val isTokenRenewNeeded: Boolean
    ): BnplUiState()
    data class PerformCreateOTPRequest(
        val request: CreateOtpRequest,
        val actionOnSuccess: ActionOnSuccess
    ) : BnplUiState()
    data class UserProfile(
        val mode: ScreenMode
    ) : BnplUiState()
    object Unlock : BnplUiState()
}
