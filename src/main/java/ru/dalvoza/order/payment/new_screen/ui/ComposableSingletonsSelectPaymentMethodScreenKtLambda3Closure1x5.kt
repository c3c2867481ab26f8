/*
 * Shared no-op callback; Closure3 passes it as the RecipientState onGuestClick.
 */
package ru.dalvoza.order.payment.new_screen.ui

internal object ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x5 : Function0<Unit> {
    override fun invoke() = Unit
}
