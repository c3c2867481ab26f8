/*
 * Wraps an address into MapEvent.AddressFromSearch, which AddressChooseMapStoreStateClosure2x1
 * routes to its search handler without notifying about the address.
 */
package ru.dalvoza.presentation.choose.map

import ru.dalvoza.domain.order.FullAddressInfo
import ru.dalvoza.presentation.choose.map.data.MapEvent

class AddressChooseMapStoreStateSearchAddressUpdatesClosure2x3 : (FullAddressInfo) -> MapEvent.AddressFromSearch {
    override fun invoke(addressInfo: FullAddressInfo): MapEvent.AddressFromSearch {
        return MapEvent.AddressFromSearch(addressInfo)
    }
}
