/*
 * Shared no-op callback; Closure3 passes it to Ready as onAddConsultant.
 */
package ru.dalvoza.order.payment.new_screen.ui

internal object ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x17 : Function0<Unit> {
    override fun invoke() = Unit
}
