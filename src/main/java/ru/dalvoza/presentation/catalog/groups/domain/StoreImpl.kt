/*
 * Creates the catalog groups store by delegating every Store member to one built by the factory's
 * storeFactory. The store starts in Loading and has a bootstrapper that dispatches Init, plus the
 * factory's ExecutorImpl and Reducer. Because the first state is Loading, Init makes the executor
 * load catalog groups as soon as the store starts.
 */
package ru.dalvoza.presentation.catalog.groups.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.presentation.catalog.groups.domain.CatalogGroupsStore.CatalogGroupsIntent
import ru.dalvoza.presentation.catalog.groups.domain.CatalogGroupsStore.CatalogGroupsLabel
import ru.dalvoza.presentation.catalog.groups.domain.CatalogGroupsStore.CatalogGroupsState

class StoreImpl(factory: CatalogGroupsStoreFactory) : CatalogGroupsStore,
    Store<CatalogGroupsIntent, CatalogGroupsState, CatalogGroupsLabel> by factory.storeFactory.create<CatalogGroupsIntent, CatalogGroupsStoreFactory.Action, CatalogGroupsStoreFactory.Message, CatalogGroupsState, CatalogGroupsLabel>(
        name = "CatalogGroupsStore",
        initialState = CatalogGroupsStore.CatalogGroupsState.Loading,
        bootstrapper = SimpleBootstrapper<CatalogGroupsStoreFactory.Action>(
            CatalogGroupsStoreFactory.Action.Init
        ),
        executorFactory = factory::ExecutorImpl,
        reducer = CatalogGroupsStoreFactory.Reducer
    )
