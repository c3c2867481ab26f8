/*
 * Builds the payment screen store, resuming from the entry saved under select_payment_method_state
 * when it holds a PaymentScreenContract.State, and otherwise starting from Initial for the view
 * model's prepared order.
 */
package ru.dalvoza.order.payment.new_screen.presentation

import ru.dalvoza.order.payment.new_screen.domain.PaymentScreenContract
import ru.dalvoza.order.payment.new_screen.domain.SelectPaymentMethodStoreFactoryCreateClosure

internal class SelectPaymentMethodViewModelImplStoreClosure(
    private val viewModel: SelectPaymentMethodViewModelImpl,
) : () -> PaymentScreenContract {

    override fun invoke(): PaymentScreenContract {
        // consume takes the saved entry out of the state keeper.
        val state = viewModel.componentContext.stateKeeper
            .consume("select_payment_method_state", UnsavedState) as? PaymentScreenContract.State
        return SelectPaymentMethodStoreFactoryCreateClosure(
            viewModel.storeFactory.create(viewModel.preparedOrder),
            state ?: PaymentScreenContract.State.Initial(viewModel.preparedOrder)
        )
    }

}
