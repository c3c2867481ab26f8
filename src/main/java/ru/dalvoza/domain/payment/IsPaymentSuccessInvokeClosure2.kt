/*
 * Predicate over order actions that is true when the set holds none of
 * PaymentFlowUseCase.payActions; a set with no pay action gives true.
 */
package ru.dalvoza.domain.payment

import ru.dalvoza.domain.order.Order

internal class IsPaymentSuccessInvokeClosure2(
    private val isPaymentSuccess: PaymentFlowUseCase
): (Set<Order.Action>) -> Boolean {
    override fun invoke(actions: Set<Order.Action>): Boolean {
        val payActions = PaymentFlowUseCase.payActions
        val matchingPayActions = payActions intersect actions
        return matchingPayActions.isEmpty()
    }
}
