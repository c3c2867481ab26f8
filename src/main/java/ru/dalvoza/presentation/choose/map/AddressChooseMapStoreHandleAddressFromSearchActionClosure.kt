/*
 * Builds one state for an address picked in search. The camera jumps to the address's own location
 * at zoom 17 with zero animation duration.
 */
package ru.dalvoza.presentation.choose.map

import io.reactivex.Observable
import ru.dalvoza.presentation.choose.map.data.MapEvent
import ru.dalvoza.presentation.choose.map.data.MapOptions
import ru.dalvoza.presentation.choose.map.data.MapScreenState

internal class AddressChooseMapStoreHandleAddressFromSearchActionClosure(
    private val store: AddressChooseMapStore,
    private val userAction: MapEvent.AddressFromSearch,
) : (MapOptions) -> Observable<MapScreenState> {

    override fun invoke(mapOptions: MapOptions): Observable<MapScreenState> {
        val address = userAction.address
        // Observable.just emits this state once and completes. Nothing asynchronous happens here.
        return Observable.just(store.createMapState(address, address.location, 17.0f, mapOptions, 0.0f))
    }
}
