package app.config.remote

import rf.b_2

/**
 * Response carrying a confirmation code and the delay before the next attempt.
 */
internal class ConfirmationCodeResponse {
    @b_2("code")
    lateinit var code: String
        private set

    /**
     * Stays 0 when next_try_after is absent.
     */
    @b_2("next_try_after")
    private var nextTry: Long = 0L
}
