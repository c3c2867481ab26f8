package ru.dalvoza.presentation.choose.search

import app.search.SearchState

internal class AddressChooseSearchStoreStateClosure2x2(
    private val store: AddressChooseSearchStore
) : (SearchState?) -> Unit {

    // Only states carrying data are remembered by the store
    override fun invoke(t: SearchState?) {
        // Non-data states are ignored, so defaultState keeps the last data state.
        if (t is SearchState.Data) {
            store.defaultState = t
        }
    }
}
