/*
 * Handles a request for the user's location. It first emits an Idle state that keeps the current
 * camera, then emits a state centred on the resolved address at zoom 17 with a 0.8 animation.
 */
package ru.dalvoza.presentation.choose.map

import io.reactivex.Observable
import io.reactivex.Single
import ru.dalvoza.domain.order.FullAddressInfo
import ru.dalvoza.presentation.choose.map.data.MapOptions
import ru.dalvoza.presentation.choose.map.data.MapScreenState
import ru.dalvoza.presentation.choose.map.data.UiState

internal class AddressChooseMapStoreHandleGetMyLocationActionClosure(
    private val store: AddressChooseMapStore,
    private val currentUserAddress: Single<FullAddressInfo>,
) : (MapOptions) -> Observable<MapScreenState> {

    override fun invoke(mapOptions: MapOptions): Observable<MapScreenState> {
        // Any failure to resolve the address is turned into an Error state by handleErrors. That
        // Error state keeps the camera read from currentState.
        val states = currentUserAddress.toObservable()
            .map { address ->
                store.createMapState(address, address.location, 17.0f, mapOptions, 0.8f)
            }
            .startWith(MapScreenState(store.currentState.cameraState, UiState.Idle))
        return store.handleErrors(states)
    }
}
