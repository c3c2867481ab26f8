/*
 * Routes each map event to the stream of screen states it produces; most branches build their
 * states through store.withMapOptions, and the ConfirmClicked/BackClicked, CancelClicked and
 * MapMoved branches also pass the result through store.notifyAboutAddress.
 */
package ru.dalvoza.presentation.choose.map

import io.reactivex.Observable
import ru.dalvoza.domain.order.FullAddressInfo
import ru.dalvoza.presentation.choose.map.data.MapEvent
import ru.dalvoza.presentation.choose.map.data.MapScreenState
import ru.dalvoza.presentation.choose.map.data.UiState
import io.reactivex.Single

/**
 * Maps each user action on the map to a stream of screen states.
 */
class AddressChooseMapStoreStateClosure2x1(
    private val store: AddressChooseMapStore,
    private val currentUserAddress: Single<FullAddressInfo>,
) : (MapEvent) -> Observable<MapScreenState> {

    /**
     * Any event outside the listed cases ends in NoWhenBranchMatchedException, so a new MapEvent
     * subtype needs its own branch here.
     */
    override fun invoke(userAction: MapEvent): Observable<MapScreenState> {
        return if (userAction == MapEvent.ZoomInClicked) {
            store.withMapOptions(StateMapOptionsFunction(store))
        } else if (userAction is MapEvent.ConfirmClicked || userAction is MapEvent.BackClicked) {
            // ConfirmClicked and BackClicked share the zoom-action closure, which receives the
            // event itself and so can tell them apart.
            store.notifyAboutAddress(
                store.withMapOptions(AddressChooseMapStoreHandleZoomActionClosure(store, userAction)))
        } else if (userAction is MapEvent.ZoomOutClicked) {
            // Emits a single state that keeps the current camera and shows Loading, without
            // waiting for map options.
            Observable.just(MapScreenState(store.currentState.cameraState, UiState.Loading))
        } else if (userAction is MapEvent.CancelClicked) {
            // Passes the injected currentUserAddress Single to the handler; the event itself is
            // not passed on.
            store.notifyAboutAddress(
                store.withMapOptions(AddressChooseMapStoreHandleGetMyLocationActionClosure(store, currentUserAddress)))
        } else if (userAction is MapEvent.MapMoved) {
            val mapMovedUserAction = userAction as MapEvent.MapMoved
            store.notifyAboutAddress(
                store.withMapOptions(AddressChooseMapStoreHandleMapMovedActionClosure(store, mapMovedUserAction)))
        } else if (userAction is MapEvent.AddressFromSearch) {
            val addressFromSearch = userAction as MapEvent.AddressFromSearch
            store.withMapOptions(AddressChooseMapStoreHandleAddressFromSearchActionClosure(store, addressFromSearch))
        } else {
            throw NoWhenBranchMatchedException()
        }
    }
}
