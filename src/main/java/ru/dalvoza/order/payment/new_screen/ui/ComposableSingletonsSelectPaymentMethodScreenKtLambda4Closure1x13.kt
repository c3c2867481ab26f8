/*
 * One shared instance of a no-argument callback with an empty body.
 */
package ru.dalvoza.order.payment.new_screen.ui

internal object ComposableSingletonsSelectPaymentMethodScreenKtLambda4Closure1x13 : () -> Unit {
  override fun invoke() {}
}
