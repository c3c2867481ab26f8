package ru.dalvoza.order.payment.new_screen.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store

/**
 * Store экрана выбора способа оплаты, делегирующий работу Store из StoreFactory.
 */

internal class SelectPaymentMethodStoreFactoryCreateClosure(selectPaymentMethodStoreFactory: SelectPaymentMethodStoreFactory, state: PaymentScreenContract.State) :
    Store<PaymentScreenContract.Intent, PaymentScreenContract.State, PaymentScreenContract.Label> by
    selectPaymentMethodStoreFactory.storeFactory.create(
    "SelectPaymentMethodStore",
    initialState = state,
    bootstrapper = SimpleBootstrapper(SelectPaymentMethodStoreFactory.Action.Initial(selectPaymentMethodStoreFactory.initialPreparedOrder)),
    executorFactory = selectPaymentMethodStoreFactory::ExecutorImpl,
    reducer = SelectPaymentMethodStoreFactory.ReducerImpl,
), PaymentScreenContract
