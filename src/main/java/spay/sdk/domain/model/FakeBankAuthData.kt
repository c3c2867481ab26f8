package spay.sdk.domain.model

/** What the fake bank's sign-in gives back: its flag, the session's state and nonce, and its id. */
data class FakeBankAuthData(
    val authorized: Boolean,
    val state: String?,
    val nonce: String?,
    val id: String,
)
