/*
 * Supplies the confirm-delivery store by asking the component's store factory for a factory bound
 * to its deliveries, order and current delivery, then calling create on that.
 */
package ru.dalvoza.customer.presentation.profile.order.details.confirm.presentation

import ru.dalvoza.customer.presentation.profile.order.details.confirm.domain.ConfirmDeliveryStore

internal class ConfirmDeliveryViewModelImplStoreClosure(private val component: ConfirmDeliveryComponentImpl) :
    () -> ConfirmDeliveryStore {
    /**
     * Arguments are read from the component at call time, in the order deliveries, order,
     * delivery.
     */
    override fun invoke(): ConfirmDeliveryStore =
        component.storeFactory.create(
            component.deliveries,
            component.order,
            component.delivery
        ).create()
}
