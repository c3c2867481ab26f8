package com.yandex.mapkit

import com.yandex.mapkit.map.MapWindow
import com.yandex.mapkit.user_location.UserLocationLayer

/**
 * Stands for Yandex MapKit's entry point (a renderer, not served by Maven Central): the one MapKit
 * instance that the app starts and stops with its map screens.
 */
object MapKitFactory {
    private val instance = MapKit()

    @JvmStatic
    fun getInstance(): MapKit = instance
}

/** Stands for Yandex MapKit's MapKit: counts whether a map screen is started; makes user location layers. */
class MapKit {
    var isStarted = false
        private set

    fun onStart() {
        isStarted = true
    }

    fun onStop() {
        isStarted = false
    }

    fun createUserLocationLayer(mapWindow: MapWindow) = UserLocationLayer(mapWindow)
}
