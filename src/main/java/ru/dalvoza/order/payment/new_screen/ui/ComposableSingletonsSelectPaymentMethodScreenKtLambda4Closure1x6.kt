/*
 * A single shared no-argument callback that returns without doing anything.
 */
package ru.dalvoza.order.payment.new_screen.ui

internal object ComposableSingletonsSelectPaymentMethodScreenKtLambda4Closure1x6 : () -> Unit {
  override fun invoke() {}
}
