/*
 * Builds the shops store through the factory's storeFactory and exposes it as ShopsContract, and
 * each member delegates to that one store instance. The store is created once per wrapper and
 * starts in Loading, with the factory's Bootstrapper and ReducerImpl.
 */
package ru.dalvoza.shops.domain

import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.rx.Observer

class ShopsStoreFactoryCreateClosure(
    factory: ShopsStoreFactory
) : ShopsContract, Store<ShopsContract.ShopsIntent, ShopsContract.ShopsState, ShopsContract.ShopsEffect> {

    private val store =
        factory.storeFactory.create(
            name = "ShopsStore",
            initialState = ShopsContract.ShopsState.Loading,
            bootstrapper = factory.Bootstrapper(),
            executorFactory = { factory.ShopsExecutor() },
            reducer = factory.ReducerImpl(),
        )

    override val state: ShopsContract.ShopsState
        get() = store.state

    override val isDisposed: Boolean
        get() = store.isDisposed

    override fun accept(intent: ShopsContract.ShopsIntent) {
        store.accept(intent)
    }

    override fun dispose() {
        store.dispose()
    }

    override fun init() {
        store.init()
    }

    override fun labels(observer: Observer<ShopsContract.ShopsEffect>) = store.labels(observer)

    override fun states(observer: Observer<ShopsContract.ShopsState>) = store.states(observer)
}
