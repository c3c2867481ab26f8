/*
 * Handles a finished map move. It emits the moved camera at once as Idle, then emits the
 * reverse-geocoded address for the new centre as Data.
 */
package ru.dalvoza.presentation.choose.map

import io.reactivex.Observable
import ru.dalvoza.presentation.choose.map.data.MapEvent
import ru.dalvoza.presentation.choose.map.data.MapOptions
import ru.dalvoza.presentation.choose.map.data.MapScreenState
import ru.dalvoza.presentation.choose.map.data.UiState

internal class AddressChooseMapStoreHandleMapMovedActionClosure(
    private val store: AddressChooseMapStore,
    private val userAction: MapEvent.MapMoved,
) : (MapOptions) -> Observable<MapScreenState> {

    override fun invoke(mapOptions: MapOptions): Observable<MapScreenState> {
        // The Data state keeps the user's own location and zoom, not address.location, so the
        // camera does not jump to the geocoded point.
        val addresses = store.reverseGeocode.execute(userAction.location).toObservable()
            .map { address ->
                store.createMapState(address, userAction.location, userAction.zoom, mapOptions, 0.8f)
            }
        // Move the camera right away while the address is being resolved
        val movedCamera = store.currentState.cameraState.copy(
            location = userAction.location,
            zoom = userAction.zoom,
            zoomButtonsState = store.createZoomState(userAction.zoom, mapOptions)
        )
        val states = addresses.startWith(MapScreenState(movedCamera, UiState.Idle))
        // A geocoding failure becomes an Error state carrying the camera from currentState, not
        // the moved camera.
        return store.handleErrors(states)
    }
}
