package ru.dalvoza.order.payment.new_screen.domain

/**
 * Обновляет выбранный способ оплаты в состоянии Ready.
 */

internal class SelectPaymentMethodStoreFactoryReducerImplReduceClosure2(private val msg: SelectPaymentMethodStoreFactory.Message) :
    (PaymentScreenContract.State.Ready) -> PaymentScreenContract.State.Ready {
    override fun invoke(ready: PaymentScreenContract.State.Ready) =
        ready
            .let {
                // The cast throws ClassCastException for any message other than
                // SelectedOptionChanged.
                it.copy(
                    selectedPaymentOption = (msg as SelectPaymentMethodStoreFactory.Message.SelectedOptionChanged).selectedPaymentOption,
                    isSelectPaymentErrorVisible = false,
                )
            }
}
