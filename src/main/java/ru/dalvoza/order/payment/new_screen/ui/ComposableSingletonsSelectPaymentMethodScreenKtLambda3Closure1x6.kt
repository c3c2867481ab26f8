/*
 * Shared no-op callback; Closure3 passes it as the RecipientState onUserClick.
 */
package ru.dalvoza.order.payment.new_screen.ui

internal object ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x6 : Function0<Unit> {
    override fun invoke() = Unit
}
