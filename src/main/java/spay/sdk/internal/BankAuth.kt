package spay.sdk.internal

/** The bank's sign-in that the SDK asks for. */
internal object BankAuth {
    /** Why the customer signs in with the bank: the payment's first sign-in. */
    enum class AuthType { INITIAL_AUTH }
}
