/*
 * Builds the discount details store by delegating every Store member to a store made by the
 * factory's StoreFactory. That store starts in Initial, is bootstrapped with Intent.Init and is
 * reduced by the shared Reducer.
 */
package ru.dalvoza.order.payment.discount_details.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store

class DiscountDetailsStoreFactoryCreateClosure(
    details: DiscountDetailsStoreFactory
) : DiscountDetailsStore, Store<DiscountDetailsStore.Intent, DiscountDetailsStore.State, DiscountDetailsStore.Action> by details.storeFactory.create(
    name = "DiscountDetailsStore",
    initialState = DiscountDetailsStore.State.Initial,
    bootstrapper = SimpleBootstrapper(DiscountDetailsStoreFactory.Intent.Init),
    executorFactory = { details.DiscountDetailsExecutor() },
    reducer = DiscountDetailsStoreFactory.Reducer
)
