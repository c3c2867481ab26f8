/*
 * NoToken is the only state, so a when over the class has one branch.
 */
package spay.sdk.internal

/**
 * The state of the payment session: NoToken when the SDK holds no token for it.
 */
internal sealed class SessionStatus {
    object NoToken : SessionStatus()
}
