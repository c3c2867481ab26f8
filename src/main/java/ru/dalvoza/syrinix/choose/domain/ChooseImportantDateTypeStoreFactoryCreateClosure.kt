/*
 * Implements the chooser store by delegating every Store member to one made by the factory's
 * StoreFactory. That store starts in Initial, and its bootstrapper sends Init once at start, so
 * the first load begins as soon as the store is initialized.
 */
package ru.dalvoza.syrinix.choose.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store

class ChooseImportantDateTypeStoreFactoryCreateClosure(
    factory: ChooseImportantDateTypeStoreFactory
) : ChooseImportantDateTypeStore, Store<ChooseImportantDateTypeStore.Intent2, ChooseImportantDateTypeStore.State,
        ChooseImportantDateTypeStore.Label> by factory.storeFactory.create(
    name = "ChooseImportantDateTypeStore",
    initialState = ChooseImportantDateTypeStore.State.Initial,
    bootstrapper = SimpleBootstrapper(ChooseImportantDateTypeStoreFactory.Action.Init),
    executorFactory = factory::ExecutorImpl,
    reducer = ChooseImportantDateTypeStoreFactory.Reducer,
)
