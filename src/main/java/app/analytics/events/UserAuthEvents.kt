package app.analytics.events

import ru.dalvoza.domain.auth.PhoneNumber

// The sign-in screen's steps, as the auth store tracks them; token is the captcha token ("" when
// no captcha was solved).

/** A sign-in code was asked for the number ([isFirstCodeRequest]: not a repeat). */
data class AuthRequestCodeEvent(val isFirstCodeRequest: Boolean, val phoneNumber: PhoneNumber, val token: String) : AnalyticsEvent()

/** The code request was accepted (without a captcha step). */
data class UserAuthSuccessEvent(val phoneNumber: PhoneNumber, val token: String) : AnalyticsEvent()

/** The code request was accepted after the captcha step. */
data class UserAuthSuccessLoginEvent(val phoneNumber: PhoneNumber, val token: String) : AnalyticsEvent()

/** The captcha was shown at [captchaUrl]. */
data class UserAuthShowCaptchaEvent(val phoneNumber: PhoneNumber, val captchaUrl: String) : AnalyticsEvent()

/** The captcha was solved ([isAutomatic]: on the first code request). */
data class UserAuthSuccessCaptchaEvent(val phoneNumber: PhoneNumber, val isAutomatic: Boolean, val token: String) : AnalyticsEvent()

/** The entered code was sent to be checked. */
data class UserAuthSendCodeEvent(val isFirstCodeSend: Boolean, val phoneNumber: PhoneNumber, val code: String, val token: String) : AnalyticsEvent()

/** The entered code was accepted. */
data class UserAuthValidateSmsCodeSuccess(val phoneNumber: PhoneNumber, val code: String, val token: String) : AnalyticsEvent()

/** The entered code was refused or could not be checked. */
data class UserAuthValidateSmsCodeFailed(val phoneNumber: PhoneNumber, val code: String, val token: String) : AnalyticsEvent()
