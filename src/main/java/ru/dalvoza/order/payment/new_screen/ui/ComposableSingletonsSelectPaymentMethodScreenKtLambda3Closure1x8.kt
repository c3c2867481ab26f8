/*
 * A single shared callback that takes a PaymentMethodViewModel and ignores it, so calling it has
 * no effect.
 */
package ru.dalvoza.order.payment.new_screen.ui

import ru.dalvoza.order.payment.new_screen.presentation.PaymentMethodViewModel

internal object ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x8 :
    (PaymentMethodViewModel) -> Unit {
  override fun invoke(it: PaymentMethodViewModel) {}
}
