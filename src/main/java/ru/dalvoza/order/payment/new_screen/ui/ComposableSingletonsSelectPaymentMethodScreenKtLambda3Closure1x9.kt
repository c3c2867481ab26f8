/*
 * A single shared no-argument callback that returns without doing anything.
 */
package ru.dalvoza.order.payment.new_screen.ui

internal object ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x9 : () -> Unit {
  override fun invoke() {}
}
