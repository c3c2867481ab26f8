/*
 * Camera placement to apply: the point, zoom, animation duration and zoom-button enablement.
 */
package ru.dalvoza.presentation.choose.map.data

import geo.GeoPoint

data class CameraState(
    val location: GeoPoint,
    val zoom: Float,
    val animationDuration: Float,
    val zoomButtonsState: MapZoomButtonEnabledState,
)
