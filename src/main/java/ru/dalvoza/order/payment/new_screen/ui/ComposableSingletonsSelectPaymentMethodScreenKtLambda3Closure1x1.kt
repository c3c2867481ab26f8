/*
 * Shared no-op callback; Closure3 passes it as the screen's onBackClick.
 */
package ru.dalvoza.order.payment.new_screen.ui

internal object ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x1 : Function0<Unit> {
    override fun invoke() = Unit
}
