/*
 * A stateless function object that builds PaymentSuccess from OrderCreated, usable as the
 * orderCreated branch of mapState.
 */
package ru.dalvoza.order.payment.new_screen.domain

/**
 * Переход из OrderCreated в PaymentSuccess.
 */

internal object SelectPaymentMethodStoreFactoryReducerImplReduceClosure :
    (PaymentScreenContract.State.OrderCreated) -> PaymentScreenContract.State.PaymentSuccess {
    /**
     * Only preparedOrder and order are passed into the new state.
     */
    override fun invoke(orderCreated: PaymentScreenContract.State.OrderCreated) =
        orderCreated
            .let { PaymentScreenContract.State.PaymentSuccess(it.preparedOrder, it.order) }

}
