package com.yandex.mapkit.map

/**
 * Stands for Yandex MapKit's camera listener (not served by Maven Central): told of each camera
 * move of a map, and whether the move has finished.
 */
interface CameraListener {
    fun onCameraPositionChanged(map: Map, cameraPosition: CameraPosition, cameraUpdateReason: CameraUpdateReason, finished: Boolean)
}
