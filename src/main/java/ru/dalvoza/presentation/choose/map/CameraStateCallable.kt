/*
 * Computes the next camera state for one zoom step from store.currentState, clamping the zoom to
 * the map's limits, setting a 0.15 animation duration and keeping the UI state as it is.
 */
package ru.dalvoza.presentation.choose.map

import ru.dalvoza.presentation.choose.map.data.MapEvent
import ru.dalvoza.presentation.choose.map.data.MapOptions
import ru.dalvoza.presentation.choose.map.data.MapScreenState
import java.util.concurrent.Callable
import kotlin.math.max
import kotlin.math.min

class CameraStateCallable(
    val store: AddressChooseMapStore,
    val userAction: MapEvent,
    val mapOptions: MapOptions,
) : Callable<MapScreenState> {
    override fun call(): MapScreenState {
        val state = store.currentState
        // ConfirmClicked steps the zoom in and any other event steps it out. For example, with
        // maxZoom 12 a zoom of 11.5 becomes 12, not 12.5, and with minZoom 2 a zoom of 2.5 becomes
        // 2.
        val zoom = userAction is MapEvent.ConfirmClicked
        val zoomValue: Float = if (zoom) {
            min(mapOptions.maxZoom, state.cameraState.zoom + 1.0f)
        } else {
            max(mapOptions.minZoom, state.cameraState.zoom - 1.0f)
        }
        val cameraState = state.cameraState.copy(
            zoom = zoomValue,
            animationDuration = 0.15f,
            zoomButtonsState = store.createZoomState(zoomValue, mapOptions),
        )
        val daState = MapScreenState(cameraState, state.uiState)
        return daState
    }
}
