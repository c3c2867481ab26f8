/*
 * Creates the running store by delegating AboutShopStore to an MVIKotlin store. It starts in
 * Loading for the given shop's id with the given location, and is bootstrapped with
 * ClearErrorAction so the first fetch begins at once. It uses the factory's ExecutorImpl and the
 * shared ShopReducer.
 */
package ru.dalvoza.presentation.shops.about_new.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import geo.GeoPoint
import ru.dalvoza.domain.shop.Shop

class NewAboutShopStoreFactoryCreateClosure(
    factory: NewAboutShopStoreFactory,
    shop: Shop,
    location: GeoPoint?,
) : AboutShopStore,
    Store<AboutShopStore.Intent, AboutShopStore.State, AboutShopStore.Label> by factory.storeFactory.create(
        name = "NewAboutShopStore",
        initialState = AboutShopStore.State(AboutShopStore.DataState.Loading(shop.id), location),
        bootstrapper = SimpleBootstrapper(NewAboutShopStoreFactory.Action.ClearErrorAction),
        executorFactory = factory::ExecutorImpl,
        reducer = NewAboutShopStoreFactory.ShopReducer,
    )
