/*
 * Converts a full address into a map-sourced search event, building a new event object on every
 * call.
 */
package ru.dalvoza.presentation.choose.search

import app.search.SearchEvent
import ru.dalvoza.domain.order.FullAddressInfo

internal object AddressChooseSearchStoreStateAddressFromMapClosure2x3 : (FullAddressInfo) -> SearchEvent {

    override fun invoke(address: FullAddressInfo): SearchEvent {
        return SearchEvent.AddressFromMap(address)
    }
}
