package app.config.remote

import rf.b_2

/**
 * Body that sends the user id together with the received code.
 */
internal class ConfirmationRequest(
    @b_2("id")
    private val userId: String,

    @b_2("code")
    private val code: String
)
