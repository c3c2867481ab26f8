/*
 * Lets a caller rewrite only selected kinds of screen state: mapState takes one optional handler
 * per State subtype, each defaulting to identity, and returns whatever the matching handler
 * yields.
 */
package ru.dalvoza.order.payment.new_screen.domain

/**
 * For example, state.mapState(ready =
 * SelectPaymentMethodStoreFactoryReducerImplReduceClosure2(msg)) updates a Ready state and returns
 * every other state as it was; handlers may return any State, not just their own subtype.
 */
fun PaymentScreenContract.State.mapState(
    initial: (PaymentScreenContract.State.Initial) -> PaymentScreenContract.State = { it },
    loading: (PaymentScreenContract.State.Loading) -> PaymentScreenContract.State = { it },
    cartReloadRequired: (PaymentScreenContract.State.CartReloadRequired) -> PaymentScreenContract.State = { it },
    preparedOrderHasToBeChanged: (PaymentScreenContract.State.PreparedOrderHasToBeChanged) -> PaymentScreenContract.State = { it },
    ready: (PaymentScreenContract.State.Ready) -> PaymentScreenContract.State = { it },
    orderCreated: (PaymentScreenContract.State.OrderCreated) -> PaymentScreenContract.State = { it },
    paymentSuccess: (PaymentScreenContract.State.PaymentSuccess) -> PaymentScreenContract.State = { it },
    promotionSwitchChecked: (PaymentScreenContract.State.PromoCodeReloadRequired) -> PaymentScreenContract.State = { it },
    error: (PaymentScreenContract.State.ErrorState) -> PaymentScreenContract.State = { it },
): PaymentScreenContract.State {
    // The when is used as an expression with no else branch, so it must cover every State subtype;
    // adding a new subtype stops compilation until a branch and parameter are added here.
    return when (this) {
        is PaymentScreenContract.State.Initial -> initial(this)
        is PaymentScreenContract.State.Loading -> loading(this)
        is PaymentScreenContract.State.CartReloadRequired -> cartReloadRequired(this)
        is PaymentScreenContract.State.PreparedOrderHasToBeChanged -> preparedOrderHasToBeChanged(this)
        is PaymentScreenContract.State.Ready -> ready(this)
        is PaymentScreenContract.State.OrderCreated -> orderCreated(this)
        is PaymentScreenContract.State.PaymentSuccess -> paymentSuccess(this)
        is PaymentScreenContract.State.ErrorState -> error(this)
        is PaymentScreenContract.State.PromoCodeReloadRequired -> promotionSwitchChecked(this)
    }
}
