package spay.sdk.internal

/** Keeps the gateway's cookies of the customer's sign-in. */
internal interface SetCookieHandler {
    /** Forgets them: the customer signs out. */
    fun clearCookies()
}
