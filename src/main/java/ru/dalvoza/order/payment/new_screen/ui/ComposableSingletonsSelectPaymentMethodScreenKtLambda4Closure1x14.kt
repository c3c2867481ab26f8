/*
 * A single shared callback that accepts a DeliveryMode and discards it unused.
 */
package ru.dalvoza.order.payment.new_screen.ui

import app.delivery2.DeliveryMode

internal object ComposableSingletonsSelectPaymentMethodScreenKtLambda4Closure1x14 :
    (DeliveryMode) -> Unit {
  override fun invoke(it: DeliveryMode) {}
}
