/*
 * Converts a RetrievedAddress into a Data state centred on the address's location. The zoom comes
 * from the retrieved value, and the animation duration is chosen by the source.
 */
package ru.dalvoza.presentation.choose.map

import ru.dalvoza.presentation.choose.map.data.MapOptions
import ru.dalvoza.presentation.choose.map.data.MapScreenState
import ru.dalvoza.presentation.choose.map.data.RetrievedAddress

internal class AddressChooseMapStoreStateClosure2x1x1x1(
    private val store: AddressChooseMapStore,
    private val mapOptions: MapOptions,
) : (RetrievedAddress) -> MapScreenState {

    override fun invoke(retrievedAddress: RetrievedAddress): MapScreenState {
        val (address, source, zoom) = retrievedAddress
        // Ordinal 0 gives an instant move and ordinal 1 a 0.8 animation. Any further source value
        // throws, so adding one needs a branch here.
        val animationDuration = when (source.ordinal) {
            0 -> 0.0f
            1 -> 0.8f
            else -> throw NoWhenBranchMatchedException()
        }
        return store.createMapState(address, address.location, zoom, mapOptions, animationDuration)
    }
}
