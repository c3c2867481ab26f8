/*
 * Creates the running store by delegating every Store member to a store built from the factory's
 * StoreFactory, using the factory's executor and reducer.
 */
package ru.dalvoza.address.autocomplete.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store

internal class AddressAutocompleteStoreFactoryCreateClosure(
    factory: AddressAutocompleteStoreFactory
): AddressAutocompleteStore, Store<AddressAutocompleteStore.Intent2, AddressAutocompleteStore.State, AddressAutocompleteStore.Label> by factory.storeFactory.create(
    name = "AddressAutocompleteStore",
    initialState = AddressAutocompleteStore.State("", AddressAutocompleteStore.SearchState.Ready(listOf())),
    executorFactory = {
        factory.ExecutorImpl()
    },
    bootstrapper = SimpleBootstrapper(AddressAutocompleteStoreFactory.Action.Init),
    reducer = AddressAutocompleteStoreFactory.Reducer
)
