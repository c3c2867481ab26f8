/*
 * Declares the contract of an MVIKotlin store for phone-number login: the UI sends Events,
 * observes States, and receives one-off Labels. LoginOptions and EnterSmsCode are the two screen
 * states and share captcha, token and phone fields through ScreenState. ShouldRequestAuthCode,
 * RequestCaptcha, ShouldCheckAuthCode and Error each carry a state to return to alongside their
 * own data. Labels signal leaving the flow, either on back press or with a successful auth result.
 */
package ru.dalvoza.auth.domain

import auth.flow.AuthResult
import com.arkivanov.mvikotlin.core.store.Store
import java.time.Duration
import java.time.Instant
import ru.dalvoza.auth.presentation.CaptchaResult
import ru.dalvoza.auth.presentation.PhoneNumberError
import ru.dalvoza.domain.auth.PhoneNumber

interface AuthStore : Store<AuthStore.Event, AuthStore.State, AuthStore.Label> {

    /**
     * PhoneNumberEntered and CodeEntered are plain classes, so two instances with the same text
     * are not equal, unlike the data classes and data objects here.
     */
    sealed interface Event {
        data object Back : Event
        class PhoneNumberEntered(val phoneNumber: String) : Event
        data object OnBackPressed : Event
        class CodeEntered(val code: String) : Event
        data object SendCodeInSms : Event
        data object ContinueAfterPhoneNumber : Event
        data class CaptchaCheckSucceeded(val token: String) : Event
        data object CaptchaCheckRequired : Event

        data object CaptchaWebPageFailed : Event
        data object Retry : Event
        data object ChangePhoneNumber : Event
        data object CaptchaCheckSkipped : Event
    }

    sealed interface State {
        /**
         * RequestCaptcha accepts any ScreenState, so captcha can be requested from either the
         * login-options screen or the SMS-code screen.
         */
        sealed interface ScreenState : State {
            val token: String?
            val isCaptchaVisible: Boolean
            val captchaUrl: String?
            val authCheckError: CaptchaResult?
            val phoneNumber: PhoneNumber
            val isFirstShowCaptcha: Boolean
            val isFirstCodeRequest: Boolean
        }

        data class LoginOptions(
            val phoneNumberError: PhoneNumberError?,
            val isFromCaptcha: Boolean,
            override val isFirstCodeRequest: Boolean,
            val isFirstCodeSend: Boolean,
            override val isFirstShowCaptcha: Boolean,
            override val phoneNumber: PhoneNumber,
            override val authCheckError: CaptchaResult?,
            override val isCaptchaVisible: Boolean,
            override val captchaUrl: String?,
            override val token: String?
        ) : ScreenState {
            /**
             * Computed in the class body, so it is not a constructor parameter, yet copy
             * recomputes it: a value of eleven characters gives true, ten gives false.
             */
            val isPhoneNumberValid: Boolean = phoneNumber.value.length == 11
        }

        /**
         * The LoginOptions inside and previousState may differ, because previousState is typed
         * ScreenState and can also hold an EnterSmsCode.
         */
        data class ShouldRequestAuthCode(
            val optionsState: LoginOptions,
            val phoneNumber: PhoneNumber,
            val isFromCaptcha: Boolean,
            val previousState: ScreenState
        ) : State

        data class RequestCaptcha(
            val optionsState: ScreenState
        ) : State

        /**
         * Does not implement ScreenState, so RequestCaptcha cannot wrap it.
         */
        data class EnterPhoneNumberDigits(
            val optionsState: LoginOptions,
            val phoneNumber: PhoneNumber,
            val code: String,
            val timeoutStart: Instant,
            val timeout: Duration,
            val authError: CaptchaResult?
        ) : State

        data class EnterSmsCode(
            val optionsState: LoginOptions,
            val code: String,
            val timeoutStart: Instant,
            val timeout: Duration,
            override val isFirstCodeRequest: Boolean,
            val isFirstCodeSend: Boolean,
            override val isFirstShowCaptcha: Boolean,
            override val phoneNumber: PhoneNumber,
            override val authCheckError: CaptchaResult?,
            override val isCaptchaVisible: Boolean,
            override val captchaUrl: String?,
            override val token: String?
        ) : ScreenState

        data class ShouldCheckAuthCode(
            val previousState: EnterSmsCode,
            val phoneNumber: PhoneNumber,
            val code: String
        ) : State

        /**
         * previousState is any State, so an Error can wrap another Error.
         */
        data class Error(
            val previousState: State,
            val error: Throwable
        ) : State
    }

    sealed interface Label {
        data object OnBackPressed : Label

        /**
         * Only AuthResult.Success fits here, so a failed result cannot be emitted through Exit.
         */
        data class Exit(val authFlowResult: AuthResult.Success) : Label
    }
}
