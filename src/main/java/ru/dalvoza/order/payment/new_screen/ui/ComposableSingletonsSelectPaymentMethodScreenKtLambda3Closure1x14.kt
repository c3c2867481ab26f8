/*
 * Shared callback ignoring its DeliveryMode argument; Closure3 passes it third positionally.
 */
package ru.dalvoza.order.payment.new_screen.ui

import app.delivery2.DeliveryMode

internal object ComposableSingletonsSelectPaymentMethodScreenKtLambda3Closure1x14 : Function1<DeliveryMode, Unit> {
    override fun invoke(it: DeliveryMode) = Unit
}
