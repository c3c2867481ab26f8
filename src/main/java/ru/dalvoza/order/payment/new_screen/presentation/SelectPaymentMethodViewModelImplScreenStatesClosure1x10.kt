package ru.dalvoza.order.payment.new_screen.presentation

import ru.dalvoza.order.payment.new_screen.domain.PaymentScreenContract

internal class SelectPaymentMethodViewModelImplScreenStatesClosure1x10(
    private val impl: SelectPaymentMethodViewModelImpl,
) : () -> Unit {
    /**
     * Sends ClearPromocode to the store; the emptied promo code comes back through the new store
     * state.
     */
    override fun invoke() {
        impl.store.accept(intent = PaymentScreenContract.Intent.ToggleGuestRecipient)
    }
}
