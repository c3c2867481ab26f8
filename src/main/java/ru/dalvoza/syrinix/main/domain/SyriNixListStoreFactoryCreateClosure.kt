package ru.dalvoza.syrinix.main.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store

/**
 * The important-dates list store: starts in Loading, and the bootstrapper's Init loads the dates
 * and their types.
 */
class SyriNixListStoreFactoryCreateClosure(
    factory: SyriNixListStoreFactory
) : SyriNixStore, Store<SyriNixStore.Intent2, SyriNixStore.State, SyriNixStore.Label> by factory.storeFactory.create(
    name = "SyriNixStore",
    initialState = SyriNixStore.State.Loading,
    bootstrapper = SimpleBootstrapper(SyriNixListStoreFactory.Action.Init),
    executorFactory = { factory.ExecutorImpl() },
    reducer = SyriNixListStoreFactory.ReducerImpl
)
