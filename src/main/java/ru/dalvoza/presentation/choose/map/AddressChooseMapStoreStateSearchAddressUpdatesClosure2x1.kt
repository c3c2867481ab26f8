/*
 * A predicate that keeps only address updates whose source is AddressChooseScreen.SEARCH; updates
 * from any other screen are dropped.
 */
package ru.dalvoza.presentation.choose.map

import ru.dalvoza.domain.address.choose.AddressHolder
import ru.dalvoza.presentation.choose.AddressChooseScreen

class AddressChooseMapStoreStateSearchAddressUpdatesClosure2x1 : (AddressHolder.AddressUpdate) -> Boolean {
    override fun invoke(update: AddressHolder.AddressUpdate): Boolean {
        return update.from == AddressChooseScreen.SEARCH
    }
}
