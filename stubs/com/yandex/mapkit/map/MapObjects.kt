package com.yandex.mapkit.map

import android.graphics.PointF
import com.yandex.mapkit.Animation
import com.yandex.mapkit.geometry.Point
import com.yandex.runtime.image.ImageProvider

/**
 * Stands for Yandex MapKit's map objects (a renderer, not served by Maven Central): placemarks with
 * their icon, visibility, order and data, collections of them and the clusters MapKit groups them
 * in. The stand-in keeps them; it draws nothing.
 */
open class MapObject {
    var isValid = true
        internal set
    open var isVisible = true
    var zIndex = 0f
    var userData: Any? = null
    val tapListeners = mutableListOf<MapObjectTapListener>()

    /**
     * Held strongly here, while MapKit keeps tap listeners only as weak references, so there a
     * listener held nowhere else can be collected.
     */
    fun addTapListener(listener: MapObjectTapListener) {
        tapListeners += listener
    }

    fun removeTapListener(listener: MapObjectTapListener) {
        tapListeners -= listener
    }

    /**
     * The animation is ignored: visibility changes at once and the callback runs before returning,
     * whereas MapKit calls it when the animation ends.
     */
    open fun setVisible(visible: Boolean, animation: Animation?, callback: Callback?) {
        isVisible = visible
        callback?.onTaskFinished()
    }

    fun interface Callback {
        fun onTaskFinished()
    }
}

fun interface MapObjectTapListener {
    fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean
}

class PlacemarkMapObject(var geometry: Point) : MapObject() {
    var icon: ImageProvider? = null
        private set
    var iconStyle: IconStyle? = null
        private set

    fun setIcon(image: ImageProvider) {
        icon = image
    }

    fun setIcon(image: ImageProvider, style: IconStyle) {
        icon = image
        iconStyle = style
    }

    fun setIconStyle(style: IconStyle) {
        iconStyle = style
    }
}

class IconStyle {
    var anchor: PointF? = null
    var scale: Float? = null
    var zIndex: Float? = null
}

/** The map's own objects: placemark collections that cluster. */
class MapObjectCollection : MapObject() {
    val collections = mutableListOf<ClusterizedPlacemarkCollection>()

    fun addClusterizedPlacemarkCollection(listener: ClusterListener) =
        ClusterizedPlacemarkCollection(listener).also { collections += it }

    fun clear() {
        collections.forEach { it.clear() }
        collections.clear()
    }
}

/** Placemarks that MapKit groups into clusters when they are close on screen. */
class ClusterizedPlacemarkCollection(val listener: ClusterListener) : MapObject() {
    val placemarks = mutableListOf<PlacemarkMapObject>()

    fun addPlacemarks(points: List<Point>, icon: ImageProvider, style: IconStyle): List<PlacemarkMapObject> =
        points.map { point -> PlacemarkMapObject(point).also { it.setIcon(icon, style); placemarks += it } }

    /** The stand-in draws no screen to measure distances on: no placemark is grouped. */
    fun clusterPlacemarks(clusterRadius: Double, minZoom: Int) = Unit

    fun clear() {
        placemarks.forEach { it.isValid = false }
        placemarks.clear()
    }
}

class Cluster(val placemarks: List<PlacemarkMapObject>) {
    val appearance = PlacemarkMapObject(placemarks.first().geometry)
    val size get() = placemarks.size
    var isValid = true
    val tapListeners = mutableListOf<ClusterTapListener>()

    fun addClusterTapListener(listener: ClusterTapListener) {
        tapListeners += listener
    }
}

fun interface ClusterListener {
    fun onClusterAdded(cluster: Cluster)
}

fun interface ClusterTapListener {
    fun onClusterTap(cluster: Cluster): Boolean
}
