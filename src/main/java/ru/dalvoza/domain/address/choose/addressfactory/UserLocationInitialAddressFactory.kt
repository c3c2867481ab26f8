/*
 * Builds the starting address from the device's current location: the location is reverse
 * geocoded, and the result becomes a map address of type ASYNC with the value 17F.
 */
package ru.dalvoza.domain.address.choose.addressfactory

import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.geocoder.domain.ReverseGeocode
import ru.dalvoza.location.domain.GetCurrentLocation
import ru.dalvoza.presentation.choose.map.data.RetrievedAddress
import ru.dalvoza.presentation.choose.map.data.RetrievementType
import ru.dalvoza.presentation.choose.map.data.toMapAddress
import io.reactivex.Maybe as ReactiveValue

data class UserLocationInitialAddressFactory(
    val getCurrentLocation: GetCurrentLocation,
    val reverseGeocode: ReverseGeocode
) : AddressSource {
    override fun observeInitialAddress(): ReactiveValue<RetrievedAddress> = initialAddress

    /**
     * Lazy, so the chain is assembled once on first use, and every later call returns that same
     * Maybe instance.
     */
    private val initialAddress by lazy {
        getCurrentLocation.execute(SharedInstanceHolder)
            .flatMap { reverseGeocode.execute(it) }
            .toMaybe()
            .toMapAddress(RetrievementType.ASYNC, 17F)
    }
}
