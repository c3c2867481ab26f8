/*
 * When invoked, sends the Retry intent to the bound view model's store; unlike retry, it emits no
 * output.
 */
package ru.dalvoza.order.payment.new_screen.presentation

import ru.dalvoza.order.payment.new_screen.domain.PaymentScreenContract

// Bound reference to onRetryClick.
internal class SelectPaymentMethodViewModelImplScreenStatesClosure1x1(
    private val receiver: SelectPaymentMethodViewModelImpl,
) : () -> Unit {
    override fun invoke() {
        receiver.store.accept(PaymentScreenContract.Intent.Retry)
    }
}
