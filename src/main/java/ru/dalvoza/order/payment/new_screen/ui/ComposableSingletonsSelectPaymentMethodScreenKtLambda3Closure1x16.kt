/*
 * Shared no-op callback; Closure3 passes it to Ready as onApplyOrderClick.
 */
package ru.dalvoza.order.payment.new_screen.ui

internal object ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x16 : Function0<Unit> {
    override fun invoke() = Unit
}
