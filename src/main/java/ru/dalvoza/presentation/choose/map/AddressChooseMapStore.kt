/*
 * Turns map-screen user events, plus addresses chosen on other screens, into a stream of
 * MapScreenState for the address-choosing map. userActions is merged with search updates from
 * addressHolder. Each action is switch-mapped through a handler closure, and every resulting state
 * is passed to updateState before delivery on the UI scheduler. The handler closures read
 * currentState to keep the camera in place while they work. They call the helpers here to build
 * states, zoom-button flags and error states, and to report chosen addresses back to
 * addressHolder.
 */
package ru.dalvoza.presentation.choose.map

import geo.GeoPoint
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import logging.ErrorReporter
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.address.choose.AddressChooseEventsMediator
import ru.dalvoza.domain.address.choose.AddressHolder
import ru.dalvoza.domain.order.FullAddressInfo
import ru.dalvoza.geocoder.domain.ReverseGeocode
import ru.dalvoza.location.domain.GetCurrentAddress
import ru.dalvoza.presentation.choose.AddressChooseScreen
import ru.dalvoza.presentation.choose.map.data.CameraState
import ru.dalvoza.presentation.choose.map.data.MapButtonState
import ru.dalvoza.presentation.choose.map.data.MapEvent
import ru.dalvoza.presentation.choose.map.data.MapOptions
import ru.dalvoza.presentation.choose.map.data.MapScreenState
import ru.dalvoza.presentation.choose.map.data.MapZoomButtonEnabledState
import ru.dalvoza.presentation.choose.map.data.UiState

class AddressChooseMapStore(
    val eventsMediator: AddressChooseEventsMediator,
    internal val reverseGeocode: ReverseGeocode,
    private val getCurrentAddress: GetCurrentAddress,
    internal val addressHolder: AddressHolder,
    private val mapOptionsProvider: MapOptionsProvider,
    private val schedulers: RxSchedulers,
) {
    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so subscribing to state
     * always starts by handling ZoomInClicked or the most recent action.
     */
    val userActions: BehaviorSubject<MapEvent> = BehaviorSubject.createDefault(MapEvent.ZoomInClicked)
    /**
     * This is the starting camera: zoom 12, no animation, both zoom buttons enabled. Handler
     * closures copy their camera from it.
     */
    internal var currentState = MapScreenState(
        CameraState(
            defaultLocation,
            12.0f,
            0.0f,
            MapZoomButtonEnabledState(true, true)
        ), UiState.Idle
    )

    /**
     * The lazy delegate builds the pipeline once, on first access. Later reads return the same
     * Observable.
     */
    val state: Observable<MapScreenState> by lazy {
        // The cast checks only that the result is a Single. The element type is not verified at
        // runtime.
        @Suppress("UNCHECKED_CAST")
        val currentUserAddress = getCurrentAddress.execute(SharedInstanceHolder) as Single<FullAddressInfo>
        // Addresses chosen outside the map screen are replayed as search actions
        val searchAddressUpdates = addressHolder.addressUpdates
            .filter { it.from != AddressChooseScreen.MAP }
            .map { it.addressInfo }
            .map { MapEvent.AddressFromSearch(it) }
        val actions = userActions.mergeWith(searchAddressUpdates)
        val handleAction = AddressChooseMapStoreStateClosure2x1(this, currentUserAddress)
        // switchMap drops the in-flight handling of an older action, such as a pending reverse
        // geocode, when a new action arrives, so a stale address cannot overwrite a newer state.
        val states = actions.switchMap { handleAction(it) }
        val updateState = AddressChooseMapStoreStateClosure2x2(this)
        // updateState runs before observeOn, so it runs on the upstream thread, not the UI thread.
        states
            .doOnNext { updateState(it) }
            .observeOn(schedulers.ui())
    }

    /**
     * Any error is reported and replaced by a single Error state that keeps the current camera.
     * The wrapped stream then completes.
     */
    internal fun handleErrors(observable: Observable<MapScreenState>): Observable<MapScreenState> {
        return observable.onErrorReturn { error ->
            ErrorReporter.report(error)
            MapScreenState(currentState.cameraState, UiState.Error(error))
        }
    }

    /**
     * Only Data states push their address, tagged as coming from MAP. state filters MAP-tagged
     * updates out, so these never loop back in as search actions.
     */
    internal fun notifyAboutAddress(observable: Observable<MapScreenState>): Observable<MapScreenState> {
        return observable.doOnNext { mapScreenState ->
            val uiState = mapScreenState.uiState
            if (uiState is UiState.Data) {
                addressHolder.chooseAddress(uiState.address, AddressChooseScreen.MAP)
            }
        }
    }

    /**
     * For example, with zoom 17, maxZoom 17 and minZoom 3, plus is disabled because 17 < 17 is
     * false, and minus is enabled.
     */
    internal fun createZoomState(zoom: Float, mapOptions: MapOptions): MapZoomButtonEnabledState {
        return MapZoomButtonEnabledState(
              plusEnabled = zoom < mapOptions.maxZoom,
            minusEnabled = zoom > mapOptions.minZoom
        )

    }

    internal fun createMapState(
        address: FullAddressInfo,
        location: GeoPoint,
        zoom: Float,
        mapOptions: MapOptions,
        animationDuration: Float
    ): MapScreenState {
        return MapScreenState(
            cameraState = CameraState(
                location = location,
                zoom = zoom,
                animationDuration = animationDuration,
                zoomButtonsState = createZoomState(zoom, mapOptions)
            ),
            uiState = UiState.Data(
                address.address, address, if (address.isValidForDelivery) {
                    MapButtonState.IM_HERE
                } else MapButtonState.SPECIFY_ADDRESS
            )
        )
    }

    internal fun withMapOptions(
        block: (MapOptions) -> Observable<MapScreenState>
    ): Observable<MapScreenState> {
        // The block runs only after the current map options arrive, once per options value.
        return mapOptionsProvider.currentOptions.flatMapObservable { block(it as MapOptions) }
    }

    companion object {
        /**
         * This is the camera centre used before any action moves the map.
         */
        private val defaultLocation = GeoPoint(55.751244, 37.618423)
    }

}
