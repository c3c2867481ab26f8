/*
 * Wraps the store's loadSuggestions as a function value, turning an address string into a stream
 * of suggestion states.
 */
package ru.dalvoza.presentation.choose.search

import io.reactivex.Observable
import app.search.SearchState

internal class AddressChooseSearchStoreHandleBootstrapClosure(
    private val store: AddressChooseSearchStore
) : (String) -> Observable<SearchState> {
    override fun invoke(address: String): Observable<SearchState> = store.loadSuggestions(address)
}
