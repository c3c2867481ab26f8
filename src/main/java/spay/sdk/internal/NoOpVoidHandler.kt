/*
 * Callback for a nullable Void that does nothing.
 */
package spay.sdk.internal

object NoOpVoidHandler : (Void?) -> Unit {
    override fun invoke(value: Void?) {}
}
