/*
 * Maps each search event to the store stream that handles it. A reset bootstraps from the already
 * chosen address, while suggestion clicks and query changes delegate directly to the store.
 */
package ru.dalvoza.presentation.choose.search

import app.search.SearchEvent
import io.reactivex.Observable
import ru.dalvoza.presentation.base.arch.view.visibility_aware.CallbackAdapter

@Suppress("UNCHECKED_CAST")
internal class AddressChooseSearchStoreStateClosure2x1(
    private val store: AddressChooseSearchStore
) : (SearchEvent) -> Observable<*> {

    override fun invoke(action: SearchEvent): Observable<*> = when (action) {
        is SearchEvent.Reset -> store.alreadyChosenAddress
            .flatMapObservable(AddressChooseSearchStoreHandleBootstrapClosure(store))

        is SearchEvent.SuggestionClicked -> store.handleSuggestionClicked(action)
        is SearchEvent.AddressFromMap -> {
            val mapAddress = store.loadSuggestions(action.address.address)
            // The map-address handler runs when the suggestion stream is subscribed, before any
            // suggestions arrive. The cast fits the adapter's untyped callback parameter.
            val onSubscribe = CallbackAdapter(4, AddressChooseSearchStoreHandleAddressFromMapClosure(store, action) as (Any?) -> Any?)

            mapAddress.doOnSubscribe(onSubscribe)
        }
        is SearchEvent.QueryChanged -> store.loadSuggestions(action.query)
    }
}
