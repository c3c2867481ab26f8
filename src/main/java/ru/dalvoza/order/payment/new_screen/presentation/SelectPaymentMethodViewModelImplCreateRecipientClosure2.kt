/*
 * When invoked, emits ShowSubtotals through the held view model's events subject; it sends no
 * store intent.
 */
package ru.dalvoza.order.payment.new_screen.presentation

// Bound reference to onUserEditClick.
internal class SelectPaymentMethodViewModelImplCreateRecipientClosure2(
    private val receiver: SelectPaymentMethodViewModelImpl,
) : () -> Unit {
    override fun invoke() {
        receiver.events.onNext(SelectPaymentMethodViewModel.Output.ShowSubtotals)
    }
}
