/*
 * One shared instance of a no-argument callback that does nothing.
 */
package ru.dalvoza.order.payment.new_screen.ui

internal object ComposableSingletonsSelectPaymentMethodScreenKtLambda4Closure1x5 : () -> Unit {
  override fun invoke() {}
}
