package ru.dalvoza.order.payment.new_screen.domain

/**
 * Обновляет выбранный способ оплаты в состоянии Ready.
 */

internal class SelectPaymentMethodStoreFactoryReducerImplReduceClosure2(private val msg: SelectPaymentMethodStoreFactory.Msg) :
    (PaymentScreenContract.State.Ready) -> PaymentScreenContract.State.Ready {
    override fun invoke(ready: PaymentScreenContract.State.Ready) =
        ready
            .let {
                // The cast throws ClassCastException for any message other than
                // SelectedOptionChanged. Processing is always reset to false, so a new selection
                // ends any pending processing.
                it.copy(
                    selectedPaymentOption = (msg as SelectPaymentMethodStoreFactory.Msg.SelectedOptionChanged).selectedPaymentOption,
                    isProcessing = false,
                )
            }
}
