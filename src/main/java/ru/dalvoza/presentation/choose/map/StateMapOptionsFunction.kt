package ru.dalvoza.presentation.choose.map

import io.reactivex.Observable
import io.reactivex.internal.operators.observable.ObservableMap
import ru.dalvoza.presentation.base.recyclerview.paging.FunctionConsumer
import ru.dalvoza.presentation.choose.map.data.MapOptions
import ru.dalvoza.presentation.choose.map.data.MapScreenState
import ru.dalvoza.presentation.choose.map.data.UiState

/**
 * Builds the screen states for the current address once the map options are known,
 * starting from the current camera state with an idle UI.
 */
class StateMapOptionsFunction(
    private val store: AddressChooseMapStore,
) : (MapOptions) -> Observable<MapScreenState> {
    /**
     * Emits the idle state first, then whatever the current address stream produces, all passed
     * through the store's error handling.
     */
    override fun invoke(mapOptions: MapOptions): Observable<MapScreenState> {
        val currentAddress = store.addressHolder.currentAddress
        // Each value of the current address is handed to the state closure together with these map
        // options.
        @Suppress("UNCHECKED_CAST")
        val cameraUpdates: Observable<MapScreenState> = ObservableMap(
            currentAddress.toObservable(),
            FunctionConsumer(AddressChooseMapStoreStateClosure2x1x1x1(store, mapOptions) as (Any?) -> Any?),
        )
        // The idle state keeps the current camera so the map does not jump before the first update
        // arrives.
        val map = cameraUpdates
            .startWith(
                MapScreenState(
                store.currentState.cameraState,
                UiState.Idle,
            ))
        return store.handleErrors(map)
    }
}
