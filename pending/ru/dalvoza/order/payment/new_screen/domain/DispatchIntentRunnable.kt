/*
 * Used as an Action: run builds a StateChanged message from the Ready state captured at
 * construction, with selectedOption taken from the captured intent, and passes it to the
 * executor's publishMessage.
 */
package ru.dalvoza.order.payment.new_screen.domain

import ru.dalvoza.order.payment.new_screen.domain.Action

/**
 * Публикует состояние Ready, обновлённое опцией из интента.
 */

class DispatchIntentRunnable(private val store: SelectPaymentMethodStoreFactory.ExecutorImpl,
    private val state: PaymentScreenContract.State,
    private val intent: PaymentScreenContract.Action) : Action {

    override fun run() {
        // Both casts are unchecked at construction, so a non-Ready state or another intent type
        // throws ClassCastException only when run is called.
        store.publishMessage(
            SelectPaymentMethodStoreFactory.Msg.StateChanged(
                (state as PaymentScreenContract.State.Ready).copy(
                    selectedOption = (intent as PaymentScreenContract.Action.SelectedOptionChanged).selectedOption
                )
            )
        )
    }
}
