/*
 * Shared no-op callback; Closure3 passes it to Ready as onOfferLinkClick.
 */
package ru.dalvoza.order.payment.new_screen.ui

internal object ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x10 : Function0<Unit> {
    override fun invoke() = Unit
}
