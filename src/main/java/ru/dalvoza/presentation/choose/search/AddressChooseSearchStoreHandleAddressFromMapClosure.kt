/*
 * Takes the subscription's Disposable, which it ignores, and writes the map-chosen address into
 * the store's lastQuery, then emits SetQuery so the query field shows it.
 */
package ru.dalvoza.presentation.choose.search

import io.reactivex.disposables.Disposable
import app.search.SearchAction
import app.search.SearchEvent

internal class AddressChooseSearchStoreHandleAddressFromMapClosure(
    private val store: AddressChooseSearchStore,
    private val action: SearchEvent.AddressFromMap
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        val address = action.address
        store.lastQuery = address.address
        store.effects.onNext(SearchAction.SetQuery(address.address))
    }
}
