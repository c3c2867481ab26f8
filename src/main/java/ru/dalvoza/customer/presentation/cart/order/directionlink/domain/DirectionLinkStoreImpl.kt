/*
 * Builds the concrete store by delegating every Store member to the instance created by the
 * factory's StoreFactory. It starts in Ready, bootstraps with Msg.Init, and uses the factory's
 * executor and reducer.
 */
package ru.dalvoza.customer.presentation.cart.order.directionlink.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store

internal class DirectionLinkStoreImpl(
    storeFactory: DirectionLinkStoreFactory
) : DirectionLinkStore, Store<DirectionLinkStore.Intent2, DirectionLinkStore.State, DirectionLinkStore.Action> by storeFactory.storeFactory.create(
    name = "DirectionLinkStore",
    initialState = DirectionLinkStore.State.Ready,
    bootstrapper = SimpleBootstrapper(DirectionLinkStoreFactory.Msg.Init),
    executorFactory = storeFactory::ExecutorImpl,
    reducer = DirectionLinkStoreFactory.ReducerImpl
)
