/*
 * State of the whole screen, pairing the camera placement with the address status.
 */
package ru.dalvoza.presentation.choose.map.data

data class MapScreenState(
    val cameraState: CameraState,
    val uiState: UiState
)
