package com.yandex.mapkit.user_location

import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.MapWindow
import com.yandex.mapkit.map.PlacemarkMapObject

/**
 * Stands for Yandex MapKit's user location layer (not served by Maven Central). The stand-in has no
 * device position, so it shows no pin and has no camera position to offer.
 */
class UserLocationLayer(val mapWindow: MapWindow) {
    var isVisible = false
    var objectListener: UserLocationObjectListener? = null
        private set

    fun setObjectListener(listener: UserLocationObjectListener?) {
        objectListener = listener
    }

    /**
     * Always null here, and isVisible draws nothing; MapKit's layer gives a position once the user
     * is located.
     */
    fun cameraPosition(): CameraPosition? = null
}

interface UserLocationObjectListener {
    fun onObjectAdded(userLocationView: UserLocationView)
    fun onObjectRemoved(userLocationView: UserLocationView)
    fun onObjectUpdated(userLocationView: UserLocationView, event: ObjectEvent)
}

/** The user's pin and direction arrow. */
class UserLocationView(val pin: PlacemarkMapObject, val arrow: PlacemarkMapObject)
