/*
 * On dispose, removes the map view as an observer from the stored lifecycle, so the view stops
 * receiving that lifecycle's events once the effect leaves composition.
 */
package ru.dalvoza.presentation.map.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import ru.dalvoza.presentation.map.ClusteredMarkersMapView

class MapViewDisposable(
    val lifecycle: Lifecycle,
    val mapView: ClusteredMarkersMapView,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(mapView)
    }
}
