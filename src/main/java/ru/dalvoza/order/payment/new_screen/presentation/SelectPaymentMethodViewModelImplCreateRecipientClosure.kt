/*
 * When invoked, pushes ShowSubtotals into the bound view model's events, which labels delivers on
 * the UI scheduler.
 */
package ru.dalvoza.order.payment.new_screen.presentation

// Bound reference to onGuestEditClick.
internal class SelectPaymentMethodViewModelImplCreateRecipientClosure(
    private val receiver: SelectPaymentMethodViewModelImpl,
) : () -> Unit {
    override fun invoke() {
        receiver.events.onNext(SelectPaymentMethodViewModel.Output.ShowSubtotals)
    }
}
