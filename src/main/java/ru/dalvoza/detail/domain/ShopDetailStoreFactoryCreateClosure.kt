/*
 * Creates the shop detail store by delegating every Store member to one built by the factory's
 * store factory. The store starts in Loading, and its bootstrapper sends NextStep to the executor
 * at startup.
 */
package ru.dalvoza.detail.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store

class ShopDetailStoreFactoryCreateClosure(
    factory: ShopDetailStoreFactory
) : ShopDetailStore, Store<ShopDetailStore.Intent, ShopDetailStore.State, ShopDetailStore.Label>
by factory.storeFactory.create(
    name = "ShopDetailStore",
    initialState = ShopDetailStore.State.Loading,
    bootstrapper = SimpleBootstrapper(ShopDetailStoreFactory.Action.NextStep),
    executorFactory = factory::ExecutorImpl,
    reducer = ShopDetailStoreFactory.StateReducer
)
