/*
 * Creates the prolong store by delegating the whole Store interface to one built by the factory's
 * store factory. The store starts in Initial, and its bootstrapper dispatches InitAction. It uses
 * an executor from factory::ExecutorImpl and the factory's reducer.
 */
package ru.dalvoza.customer.presentation.profile.order.details.prolong.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store

class ProlongStoreFactoryCreateClosure(factory: ProlongStoreFactory) :
    ProlongStore,
    Store<ProlongStore.Intent, ProlongStore.State, ProlongStore.Label> by factory.storeFactory.create(
        name = "ProlongStore",
        initialState = ProlongStore.State.Initial,
        bootstrapper = SimpleBootstrapper(ProlongStoreFactory.ProlongAction.InitAction),
        executorFactory = factory::ExecutorImpl,
        reducer = ProlongStoreFactory.ProlongReducer,
    )
