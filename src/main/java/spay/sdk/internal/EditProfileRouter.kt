/*
 * Declares the routing contract that takes an instalment-availability update, plus the mode enum
 * that feature checks take.
 */
package spay.sdk.internal

/** Opens the SDK's screens for the state of the customer's session. */
internal interface EditProfileRouter {
    fun navigate(command: BnplUpdate)

    /** Whether the instalment plan is offered for the session. */
    data class BnplUpdate(val isBnplEnabled: Boolean)

    /** The ways the SDK's features are turned on; the customer's own is [BY_USER]. */
    enum class Mode { BY_USER }
}
