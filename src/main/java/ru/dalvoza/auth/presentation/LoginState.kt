/*
 * Sealed set of the screens the login flow renders: loading, error with retry, phone entry,
 * entering phone-number digits and SMS code entry. Each state carries both its data and the
 * callbacks the UI invokes, so the view only reads fields and calls lambdas. LoginOptions and
 * EnterSmsCode also implement CaptchaState.
 */
package ru.dalvoza.auth.presentation

import java.time.Duration
import java.time.Instant
import ru.dalvoza.domain.auth.PhoneNumber

public sealed interface LoginState {
    /**
     * Keeps the state being replaced, or null if there was none, so the prior screen stays
     * available while loading.
     */
    public data class Loading(
        val previousState: LoginState?,
    ) : LoginState

    public data class Error(
        val error: Throwable,
        val onRetryClick: () -> Unit,
    ) : LoginState

    /**
     * As a data class holding lambdas, equality also compares callback references, so rebuilt
     * lambdas make otherwise equal states unequal.
     */
    public data class LoginOptions(
        val initialPhoneNumber: PhoneNumber,
        val phoneNumberError: PhoneNumberError?,
        val skipButtonVisible: Boolean,
        val onPhoneNumberChanged: (PhoneNumber) -> Unit,
        val continueButtonEnabled: Boolean,
        val onContinueClick: () -> Unit,
        val onPrivacyPolicyClick: () -> Unit,
        val onUserAgreementClick: () -> Unit,
        val onSkipClick: () -> Unit,
        override val onCaptchaCheckRequired: () -> Unit,
        override val onCaptchaCheckSucceded: (String) -> Unit,
        override val onCaptchaCheckSkipped: () -> Unit,
        override val onCaptchaWebPageFailed: () -> Unit,
        override val onCaptchaLinkClicked: (String) -> Unit,
        override val isCaptchaVisible: Boolean,
        override val captchaUrl: String?,
        override val authCheckError: CaptchaResult?,
    ) : LoginState, CaptchaState

    /**
     * timeoutStart plus timeout gives the moment the wait ends, e.g. start 10:00:00 with 60 s ends
     * at 10:01:00. Captcha errors arrive through authError, without the CaptchaState callbacks.
     */
    public data class EnterPhoneNumberDigits(
        val phoneNumber: String,
        val code: String,
        val onCodeChanged: (String) -> Unit,
        val timeoutStart: Instant,
        val timeout: Duration,
        val authError: CaptchaResult?,
        val onPhoneNumberClick: () -> Unit,
        val onSendCodeInSmsClick: () -> Unit,
        val onBackClick: () -> Unit,
    ) : LoginState

    public data class EnterSmsCode(
        val phoneNumber: String,
        val code: String,
        val onCodeChanged: (String) -> Unit,
        val timeoutStart: Instant,
        val timeout: Duration,
        val onPhoneNumberClick: () -> Unit,
        val onResendCodeClick: () -> Unit,
        val onBackClick: () -> Unit,
        val token: String?,
        override val onCaptchaCheckRequired: () -> Unit,
        override val onCaptchaCheckSucceded: (String) -> Unit,
        override val onCaptchaCheckSkipped: () -> Unit,
        override val onCaptchaWebPageFailed: () -> Unit,
        override val onCaptchaLinkClicked: (String) -> Unit,
        override val isCaptchaVisible: Boolean,
        override val captchaUrl: String?,
        override val authCheckError: CaptchaResult?,
    ) : LoginState, CaptchaState
}
