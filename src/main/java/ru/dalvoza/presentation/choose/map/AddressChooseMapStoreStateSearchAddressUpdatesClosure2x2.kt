/*
 * Extracts the address info from an address update, turning a filtered update stream into a stream
 * of FullAddressInfo values.
 */
package ru.dalvoza.presentation.choose.map

import ru.dalvoza.domain.address.choose.AddressHolder
import ru.dalvoza.domain.order.FullAddressInfo

class AddressChooseMapStoreStateSearchAddressUpdatesClosure2x2 : (AddressHolder.AddressUpdate) -> FullAddressInfo {
    override fun invoke(update: AddressHolder.AddressUpdate): FullAddressInfo {
        return update.addressInfo
    }
}
