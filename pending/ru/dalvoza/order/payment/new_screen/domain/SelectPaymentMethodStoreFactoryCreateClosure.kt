package ru.dalvoza.order.payment.new_screen.domain

import d7.SimpleBootstrapper
import d7.Store

/**
 * Store экрана выбора способа оплаты, делегирующий работу Store из StoreFactory.
 */

class SelectPaymentMethodStoreFactoryCreateClosure(selectPaymentMethodStoreFactory: SelectPaymentMethodStoreFactory, state: PaymentScreenContract.State) :
    Store<PaymentScreenContract.Action, PaymentScreenContract.State, PaymentScreenContract.Effect> by
    selectPaymentMethodStoreFactory.storeFactory.create(
    "SelectPaymentMethodStore",
    initialState = state,
    bootstrapper = SimpleBootstrapper(SelectPaymentMethodStoreFactory.Action.Initial(selectPaymentMethodStoreFactory.initialPreparedOrder)),
    executorFactory = selectPaymentMethodStoreFactory::ExecutorImpl,
    reducer = SelectPaymentMethodStoreFactory.ReducerImpl,
), PaymentScreenContract
