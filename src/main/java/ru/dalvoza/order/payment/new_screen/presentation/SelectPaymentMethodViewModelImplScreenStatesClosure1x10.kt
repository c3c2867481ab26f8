package ru.dalvoza.order.payment.new_screen.presentation

import ru.dalvoza.order.payment.new_screen.domain.PaymentScreenContract

internal class SelectPaymentMethodViewModelImplScreenStatesClosure1x10(
    private val impl: SelectPaymentMethodViewModelImpl,
) : () -> Unit {
    /**
     * Sends ToggleGuestRecipient to the store; the changed guest choice comes back through the new
     * store state.
     */
    override fun invoke() {
        impl.store.accept(intent = PaymentScreenContract.Intent.ToggleGuestRecipient)
    }
}
