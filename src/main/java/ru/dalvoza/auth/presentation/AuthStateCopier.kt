package ru.dalvoza.auth.presentation

import ru.dalvoza.auth.domain.AuthStore.State
import ru.dalvoza.auth.domain.AuthStore.State.EnterSmsCode
import ru.dalvoza.auth.domain.AuthStore.State.LoginOptions

/** Copies the captcha-related fields of any [State.ScreenState] subtype, keeping its concrete type. */
internal fun State.ScreenState.copyState(
    authCheckError: CaptchaResult? = this.authCheckError,
    isCaptchaVisible: Boolean = this.isCaptchaVisible,
    isFirstShowCaptcha: Boolean = this.isFirstShowCaptcha,
    captchaUrl: String? = this.captchaUrl,
    token: String? = this.token,
): State.ScreenState = when (this) {
    is LoginOptions -> copy(
        isFirstShowCaptcha = isFirstShowCaptcha,
        authCheckError = authCheckError,
        isCaptchaVisible = isCaptchaVisible,
        captchaUrl = captchaUrl,
        token = token,
    )

    is EnterSmsCode -> copy(
        isFirstShowCaptcha = isFirstShowCaptcha,
        authCheckError = authCheckError,
        isCaptchaVisible = isCaptchaVisible,
        captchaUrl = captchaUrl,
        token = token,
    )
}
