/*
 * Predicate over address updates that returns true only when the update's origin is the map
 * screen, and false for every other origin.
 */
package ru.dalvoza.presentation.choose.search

import ru.dalvoza.domain.address.choose.AddressHolder
import ru.dalvoza.presentation.choose.AddressChooseScreen

internal object AddressChooseSearchStoreStateAddressFromMapClosure2x1 : (AddressHolder.AddressUpdate) -> Boolean {
    override fun invoke(t: AddressHolder.AddressUpdate): Boolean {
        return t.from == AddressChooseScreen.MAP
    }
}
