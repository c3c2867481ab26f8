/*
 * Creates the store behind AboutPickupPointStore by delegating every Store member to one built by
 * the factory's StoreFactory, so the constructor arguments fix its initial state and location.
 */
package ru.dalvoza.pickup_point.about.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import geo.GeoPoint
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.pickup_point.about.domain.AboutPickupPointStore.DataState
import ru.dalvoza.pickup_point.about.domain.AboutPickupPointStore.Intent
import ru.dalvoza.pickup_point.about.domain.AboutPickupPointStore.Label
import ru.dalvoza.pickup_point.about.domain.AboutPickupPointStore.State

internal class AboutPickupPointStoreFactoryCreateClosure(
    factory: AboutPickupPointStoreFactory,
    pickupPointId: String,
    cartProducts: List<CartProduct>,
    location: GeoPoint?
) : AboutPickupPointStore,
    Store<Intent, State, Label> by factory.storeFactory.create(
        name = "NewAboutShopStore",
        initialState = State(
            dataState = DataState.Loading(pickupPointId, cartProducts),
            location = location
        ),
        bootstrapper = SimpleBootstrapper(AboutPickupPointStoreFactory.Action.Reload),
        executorFactory = factory::ExecutorImpl,
        reducer = AboutPickupPointStoreFactory.ReducerImpl
    )
