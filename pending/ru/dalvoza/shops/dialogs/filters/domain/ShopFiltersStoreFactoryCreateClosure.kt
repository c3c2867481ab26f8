package ru.dalvoza.shops.dialogs.filters.domain

import d7.d_2
import d7.e_2

/**
 * Delegates the whole store contract to a store created from the factory, starting in Loading.
 */
class ShopFiltersStoreFactoryCreateClosure(
    factory: ShopFiltersStoreFactory
) :
    ShopFiltersStore,
    e_2<ShopFiltersStore.Intent2, ShopFiltersStore.State, ShopFiltersStore.Label> by factory.storeFactory.a(
        name = "ShopFiltersStore",
        initialState = ShopFiltersStore.State.Loading,
        bootstrapper = d_2(ShopFiltersStoreFactory.Action.NextStep),
        executorFactory = factory::Executor2,
        reducer = ShopFiltersStoreFactory.Reducer,
    )
