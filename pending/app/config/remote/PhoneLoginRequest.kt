package app.config.remote

import rf.b_2

/**
 * Phone login body; a null token is passed through as it is.
 */
internal class PhoneLoginRequest(
    @b_2("phone")
    private val phone: String,

    @b_2("token")
    private val token: String?
)
