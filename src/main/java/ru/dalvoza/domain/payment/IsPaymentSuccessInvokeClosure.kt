/*
 * Function object that is true when the delivery's actions include DELIVER.
 */
package ru.dalvoza.domain.payment

import ru.dalvoza.domain.delivery.Delivery

internal object IsPaymentSuccessInvokeClosure : (Delivery) -> Boolean {
    override fun invoke(delivery: Delivery): Boolean {
        return delivery.actions.contains(Delivery.Action.DELIVER)
    }
}
