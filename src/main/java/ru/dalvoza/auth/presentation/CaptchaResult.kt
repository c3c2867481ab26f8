package ru.dalvoza.auth.presentation

/**
 * Why the captcha check did not let the user on; the captcha view shows a message for each.
 */
public sealed interface CaptchaResult {
    /** The user left the check without passing it. */
    public data object CaptchaCheckSkipped : CaptchaResult

    /** The captcha page did not load. */
    public data object CaptchaWebPageFailed : CaptchaResult

    /** The server refused the check, with its own message. */
    public data class ServerCheckError(val text: String) : CaptchaResult

    /** The code entered after the check was wrong. */
    public data object WrongCode : CaptchaResult
}
