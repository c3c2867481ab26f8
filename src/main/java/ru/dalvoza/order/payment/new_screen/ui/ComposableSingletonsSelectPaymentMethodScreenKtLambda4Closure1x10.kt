/*
 * A single shared no-argument callback whose invocation does nothing at all.
 */
package ru.dalvoza.order.payment.new_screen.ui

internal object ComposableSingletonsSelectPaymentMethodScreenKtLambda4Closure1x10 : () -> Unit {
  override fun invoke() {}
}
