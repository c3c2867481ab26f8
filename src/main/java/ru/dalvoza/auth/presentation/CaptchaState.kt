/*
 * Captcha fields shared by LoginOptions and EnterSmsCode, so one piece of UI can render the
 * captcha for either state.
 */
package ru.dalvoza.auth.presentation

public interface CaptchaState {
    public val onCaptchaCheckRequired: () -> Unit
    public val onCaptchaCheckSucceded: (String) -> Unit
    public val onCaptchaCheckSkipped: () -> Unit
    public val onCaptchaWebPageFailed: () -> Unit
    public val onCaptchaLinkClicked: (String) -> Unit
    public val isCaptchaVisible: Boolean
    public val captchaUrl: String?
    public val authCheckError: CaptchaResult?
}
