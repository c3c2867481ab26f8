/*
 * Defines every event the payment flow can dispatch, as one closed sealed hierarchy. Argument-free
 * signals such as navigation, confirm, resend and retry are singleton objects. Events that carry a
 * result, error, screen mode or action to perform are data classes. Because the hierarchy is
 * sealed, a `when` over PaymentEvent can be exhaustive without an `else` branch.
 */
package spay.sdk.internal

import app.zaltafen.ZaltaFenResultModel
import app.di3.Predicate2
import spay.sdk.domain.model.response.AuthResponseBody
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.ListOfCardsResponseBody
import spay.sdk.domain.model.response.PaymentToolInfo
import spay.sdk.domain.model.response.SessionIdResponseBody

/**
 * Sealed subclasses must live in this module and package, and adding one breaks every exhaustive
 * `when` over PaymentEvent until it handles the new case.
 */
internal sealed class PaymentEvent {
    /**
     * Object events are single instances compared by identity, while data-class events are equal
     * whenever their fields are equal.
     */
    object Initialize : PaymentEvent()
    object Back : PaymentEvent()

    data class ShowSelectCardScreenEvent(
        val mode: ScreenMode, val listOfCards: ListOfCardsResponseBody
    ) : PaymentEvent()

    data class ShowOrderScreenEvent(val mode: ScreenMode) : PaymentEvent()
    /**
     * The mode type is narrowed to ScreenMode.BnplAgreement, so only that screen mode can be sent
     * with the agreement uri.
     */
    data class ShowOrderBnplAgreementScreenEvent(
        val mode: ScreenMode.BnplAgreement, val uri: String
    ) : PaymentEvent()

    data class ChangeScreenTypeEvent(val screenType: ScreenType) : PaymentEvent()

    data class HandlePayTokenResultEvent(val result: PaymentResult2) : PaymentEvent()
    data class HandleExceptionEvent(val commonScreenState: BnplUiState) : PaymentEvent()

    data class ShowLoadingScreenEvent(val paymentOrderError: PaymentOrderError) : PaymentEvent()
    data class HandleSessionStatus(val sessionStatus: SessionStatus) : PaymentEvent()
    data class HandlePayResultEvent(val payResultState: PaymentState) : PaymentEvent()
    data class HandleDeviceCheck(val deviceCheckStatus: DeviceCheckState) : PaymentEvent()
    /**
     * The bank-authorization result may be null, so a receiver has to handle an event with no
     * result model.
     */
    data class HandleBankAuthorizationEvent(val zaltaFenResultModel: ZaltaFenResultModel?) :
        PaymentEvent()

    data class HandleAuthData(val authResponseBody: AuthResponseBody) : PaymentEvent()
    data class HandleSessionIdDataEvent(val sessionIdResponseBody: SessionIdResponseBody) : PaymentEvent()
    /**
     * Unlike HandleCreateOtpSdkResult, otpTimer has no default here, so every sender must pass
     * the remaining time explicitly.
     */
    data class HandleConfirmOtpResultEvent(
        val otpResult: OtpResult, val otpTimer: Long
    ) : PaymentEvent()

    data class HandleConfirmOtpErrorEvent(val errorResponse: ErrorEntity) : PaymentEvent()

    object Close : PaymentEvent()

    // The OTP timer always starts at 45 seconds when an OTP is created.
    data class HandleCreateOtpSdkResult(
        val result: OtpResult, val timerTime: Long = 45000L
    ) : PaymentEvent()

    data class HandleCreateOtpSdkError(val errorResponse: ErrorEntity) : PaymentEvent()

    /**
     * T is erased at runtime, so a receiver can only match `is AskForFullEmission<*>` and cannot
     * check which Predicate2 type it carries.
     */
    data class AskForFullEmission<T>(
        val mode: ScreenMode,
        val authResult: Predicate2<T>?,
        val isTokenRenewNeeded: Boolean
    ) : PaymentEvent()

    object Confirm : PaymentEvent()

    /**
     * Only a ScreenMode.UserProfile can be passed here.
     */
    data class ShowUserProfile(val mode: ScreenMode.UserProfile) : PaymentEvent()

    data class PerformPayOrderAction(
        val isRequestOTPRequired: Boolean,
        val selectedPaymentToolInfo: PaymentToolInfo,
        val isBnplEnabled: Boolean
    ) : PaymentEvent()

    /**
     * Carries the action object itself instead of its result, so the receiver decides when to run
     * it.
     */
    data class PerformCreateOtpSdkAction(val effect: LifecycleScopeLauncher) : PaymentEvent()
    data class PerformConfirmOtpCodeAction(val effect: ConfirmOtpCodeAction) : PaymentEvent()

    object Resend : PaymentEvent()
    object Cancel : PaymentEvent()
    object Dismiss : PaymentEvent()
    object Retry : PaymentEvent()
}
