/*
 * Creates the store instance by delegating every Store member to the store built by the factory's
 * StoreFactory. That store starts in Loading, and its bootstrapper emits Action.Start once. It
 * uses an executor made from the given factory and the shared StateReducer.
 */
package ru.dalvoza.customer.presentation.profile.order.details.confirm.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store

/**
 * The class adds nothing of its own, and exists only to give the delegated store the
 * ConfirmDeliveryStore type.
 */
internal class ConfirmDeliveryStoreFactoryCreateClosure(
    factory: ConfirmDeliveryStoreFactory
) : ConfirmDeliveryStore, Store<
        ConfirmDeliveryStore.Intent2,
        ConfirmDeliveryStore.State,
        ConfirmDeliveryStore.Label> by factory.storeFactory.create<
        ConfirmDeliveryStore.Intent2,
        ConfirmDeliveryStoreFactory.Action,
        ConfirmDeliveryStoreFactory.Message2,
        ConfirmDeliveryStore.State,
        ConfirmDeliveryStore.Label
        >(
    name = "ConfirmDeliveryStore",
    initialState = ConfirmDeliveryStore.State.Loading,
    bootstrapper = SimpleBootstrapper(ConfirmDeliveryStoreFactory.Action.Start),
    executorFactory = factory::ExecutorImpl,
    reducer = ConfirmDeliveryStoreFactory.StateReducer
)
