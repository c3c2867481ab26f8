/*
 * Implements ShopsAutocompleteStore by delegating to an MVIKotlin store built from the factory's
 * parts.
 */
package ru.dalvoza.shops.autocomplete.presentation

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store

/**
 * The model starts in Loading, with the store name as the query or an empty string when there is
 * none. The bootstrapper then sends Action.Initial to the executor.
 */
class ShopsAutocompleteStoreWrapper(factory: ShopsAutocompleteStoreFactory) :
    ShopsAutocompleteStore,
    Store<ShopsAutocompleteStore.Action, ShopsAutocompleteStore.Model, ShopsAutocompleteStore.Output> by factory.storeFactory.create(
        name = "ShopsAutocompleteStore",
        initialState = ShopsAutocompleteStore.Model(
            factory.storeName ?: "",
            ShopsAutocompleteStore.State.Loading,
        ),
        bootstrapper = SimpleBootstrapper(
            ShopsAutocompleteStoreFactory.Action.Initial
        ),
        executorFactory = {
            factory.ExecutorImpl()
        },
        reducer = ShopsAutocompleteStoreFactory.Reducer,
    )
