/*
 * Shared callback ignoring its DeliveryType2 argument; Closure3 passes it fourth positionally.
 */
package ru.dalvoza.order.payment.new_screen.ui

import app.delivery2.DeliveryType2

internal object ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x15 : Function1<DeliveryType2, Unit> {
    override fun invoke(it: DeliveryType2) = Unit
}
