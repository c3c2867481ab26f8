/*
 * Mapping function that extracts the full address info from an address update, discarding the
 * update's origin.
 */
package ru.dalvoza.presentation.choose.search

import ru.dalvoza.domain.address.choose.AddressHolder
import ru.dalvoza.domain.order.FullAddressInfo

internal object AddressChooseSearchStoreStateAddressFromMapClosure2x2 : (AddressHolder.AddressUpdate) -> FullAddressInfo {

    override fun invoke(addressUpdate: AddressHolder.AddressUpdate): FullAddressInfo = addressUpdate.addressInfo
}
