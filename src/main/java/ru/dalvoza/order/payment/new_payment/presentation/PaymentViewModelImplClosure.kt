/*
 * Supplies the current state of the component's store, read anew on each call rather than captured
 * once.
 */
package ru.dalvoza.order.payment.new_payment.presentation

import ru.dalvoza.order.payment.new_payment.domain.PaymentFeature

internal class PaymentViewModelImplClosure(private val component: PaymentViewModelImpl) : () -> PaymentFeature.PaymentState {

    override fun invoke(): PaymentFeature.PaymentState = component.store.state
}
