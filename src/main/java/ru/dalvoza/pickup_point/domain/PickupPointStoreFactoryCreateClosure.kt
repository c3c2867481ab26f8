/*
 * Implements PickupPointStore by delegating to a store built from the factory's StoreFactory,
 * which starts with no type filter and InitialState.
 */
package ru.dalvoza.pickup_point.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.pickup_point.domain.PickupPointStore.DataState
import ru.dalvoza.pickup_point.domain.PickupPointStore.Intent2
import ru.dalvoza.pickup_point.domain.PickupPointStore.Label
import ru.dalvoza.pickup_point.domain.PickupPointStore.State

internal class PickupPointStoreFactoryCreateClosure(
    factory: PickupPointStoreFactory
): PickupPointStore,
    Store<Intent2, State, Label> by factory.storeFactory.create(
        name = "PickupPointStore",
        initialState = State(
            null,
            DataState.InitialState
        ),
        bootstrapper = SimpleBootstrapper(PickupPointStoreFactory.ExecutorAction.InitAction),
        executorFactory = factory::ExecutorImpl,
        reducer = PickupPointStoreFactory.StateReducer
    )
