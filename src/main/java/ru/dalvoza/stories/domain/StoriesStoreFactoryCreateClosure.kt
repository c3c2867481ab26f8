/*
 * Builds the StoriesStore by delegating to the StoreFactory held by a StoriesStoreFactory,
 * starting in Loading, with a bootstrapper that sends Load once.
 */
package ru.dalvoza.stories.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store

class StoriesStoreFactoryCreateClosure(
	factory: StoriesStoreFactory,
) : StoriesStore, Store<StoriesStore.Intent, StoriesStore.State, StoriesStore.Label> by factory.storeFactory.create(
	name = "StoriesStore",
	initialState = StoriesStore.State.Loading,
	bootstrapper = SimpleBootstrapper(StoriesStoreFactory.Action.Load),
	executorFactory = factory::ExecutorImpl,
	reducer = StoriesStoreFactory.ReducerImpl,
)
