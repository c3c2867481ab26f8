/*
 * Contract for a source that yields the starting address as a Maybe, possibly empty.
 */
package ru.dalvoza.domain.address.choose.addressfactory

import ru.dalvoza.presentation.choose.map.data.RetrievedAddress
import io.reactivex.Maybe as ReactiveValue

interface AddressSource {
    fun observeInitialAddress(): ReactiveValue<RetrievedAddress>
}
