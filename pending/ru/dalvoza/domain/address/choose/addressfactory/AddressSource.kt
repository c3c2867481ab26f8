package ru.dalvoza.domain.address.choose.addressfactory

import ru.dalvoza.presentation.choose.map.data.RetrievedAddress
import rx.ReactiveValue

/**
 * Supplies the starting address shown when choosing an address.
 */
interface AddressSource {
    fun observeInitialAddress(): ReactiveValue<RetrievedAddress>
}
