/*
 * A single shared callback that accepts a DeliveryType2 and discards it unused.
 */
package ru.dalvoza.order.payment.new_screen.ui

import app.delivery2.DeliveryType2

internal object ComposableSingletonsSelectPaymentMethodScreenKtLambda4Closure1x15 :
    (DeliveryType2) -> Unit {
  override fun invoke(it: DeliveryType2) {}
}
