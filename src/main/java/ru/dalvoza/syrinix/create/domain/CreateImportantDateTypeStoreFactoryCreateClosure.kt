/*
 * Exposes the store by delegating every Store member to the MVIKotlin store built from the
 * factory. The store starts in Loading, and the bootstrapper's Init action then moves it to Ready.
 */
package ru.dalvoza.syrinix.create.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store

class CreateImportantDateTypeStoreFactoryCreateClosure(
    factory: CreateImportantDateTypeStoreFactory
) : CreateImportantDateTypeStore, Store<CreateImportantDateTypeStore.Intent2, CreateImportantDateTypeStore.State, CreateImportantDateTypeStore.Label> by factory.storeFactory.create(
    name = "CreateImportantDateTypeStore",
    initialState = CreateImportantDateTypeStore.State.Loading,
    bootstrapper = SimpleBootstrapper(CreateImportantDateTypeStoreFactory.Action.Init),
    executorFactory = { factory.ExecutorImpl() },
    reducer = CreateImportantDateTypeStoreFactory.Reducer
)
