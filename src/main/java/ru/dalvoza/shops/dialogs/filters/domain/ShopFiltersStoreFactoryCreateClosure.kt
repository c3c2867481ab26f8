/*
 * Creates the running filters store by delegating the whole Store interface to one built from the
 * factory's storeFactory, which starts in Loading with a bootstrapper that issues NextStep.
 */
package ru.dalvoza.shops.dialogs.filters.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper as d_2
import com.arkivanov.mvikotlin.core.store.Store as e_2

class ShopFiltersStoreFactoryCreateClosure(
    factory: ShopFiltersStoreFactory
) :
    ShopFiltersStore,
    e_2<ShopFiltersStore.Intent2, ShopFiltersStore.State, ShopFiltersStore.Label> by factory.storeFactory.create(
        name = "ShopFiltersStore",
        initialState = ShopFiltersStore.State.Loading,
        bootstrapper = d_2(ShopFiltersStoreFactory.Action.NextStep),
        executorFactory = factory::Executor2,
        reducer = ShopFiltersStoreFactory.Reducer,
    )
