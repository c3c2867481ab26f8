/*
 * Shared no-op callback; Closure3 passes it positionally, first after clickableTitleProductsText.
 */
package ru.dalvoza.order.payment.new_screen.ui

internal object ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x12 : Function0<Unit> {
    override fun invoke() = Unit
}
