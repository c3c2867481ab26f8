/*
 * Builds the edit-person store by handing every Store member to one made by the factory's
 * storeFactory, which starts in Loading with no form, sends Action.Init once at bootstrap, and
 * uses the factory's executor and reducer.
 */
package ru.dalvoza.person.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store

class EditPersonStoreFactoryCreateClosure(
    factory: EditPersonStoreFactory,
) : EditPersonStore,
    Store<EditPersonStore.Intent, EditPersonStore.State, EditPersonStore.Label> by factory.storeFactory.create(
        name = "EditPersonStore",
        initialState = EditPersonStore.State.Loading(null),
        bootstrapper = SimpleBootstrapper(EditPersonStoreFactory.Action.Init),
        executorFactory = factory::ExecutorImpl,
        reducer = EditPersonStoreFactory.ReducerImpl
    )
