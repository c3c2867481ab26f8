/*
 * Exposes a cart store by delegating every Store call to an MVIKotlin store named CartStore. That
 * store starts in Loading with no previous state, is bootstrapped with the Init action, and uses
 * the factory's executor and reducer.
 */
package ru.dalvoza.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store

class CartStoreFactoryCreateClosure(
    dependencies: CartStoreFactory,
) : CartStore, Store<CartStore.CartAction, CartStore.CartState, CartStore.CartEvent> by
    dependencies.storeFactory.create(
        name = "CartStore",
        initialState = CartStore.CartState.Loading(null, isNeedLoadPromotions = true),
        bootstrapper = SimpleBootstrapper(CartStoreFactory.CartAction.Init),
        executorFactory = dependencies::ExecutorImpl,
        reducer = CartStoreFactory.CartReducer
    )
