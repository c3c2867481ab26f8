package com.yandex.mapkit.map

import com.yandex.mapkit.Animation
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.Geometry
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.logo.Logo
import kotlin.math.ln
import kotlin.math.max

/**
 * Stands for Yandex MapKit's map (a renderer, not served by Maven Central): only the members the
 * app calls. The zoom range is the one MapKit's maps use by default. It keeps the camera and the
 * objects put on it, and tells its camera listeners of each move; it draws nothing.
 */
open class Map {
    open val minZoom: Float = 0f
    open val maxZoom: Float = 21f

    val mapObjects = MapObjectCollection()
    val logo = Logo()
    var isRotateGesturesEnabled = true
    var isScrollGesturesEnabled = true
    var isTiltGesturesEnabled = true
    var isZoomGesturesEnabled = true
    var is2DMode = false
        private set

    var cameraPosition = CameraPosition(Point(0.0, 0.0), 1f, 0f, 0f)
        private set

    private val cameraListeners = mutableListOf<CameraListener>()

    fun set2DMode(enabled: Boolean) {
        is2DMode = enabled
    }

    /**
     * Held strongly here, while MapKit keeps camera listeners only as weak references.
     */
    fun addCameraListener(listener: CameraListener) {
        cameraListeners += listener
    }

    fun removeCameraListener(listener: CameraListener) {
        cameraListeners -= listener
    }

    fun move(position: CameraPosition) = move(position, null, null)

    /** Moves at once (the stand-in doesn't animate) and calls [callback] with true. */
    fun move(position: CameraPosition, animation: Animation?, callback: CameraCallback?) {
        cameraPosition = CameraPosition(position.target, position.zoom.coerceIn(minZoom, maxZoom), position.azimuth, position.tilt)
        cameraListeners.toList().forEach {
            it.onCameraPositionChanged(this, cameraPosition, CameraUpdateReason.APPLICATION, true)
        }
        callback?.onMoveFinished(true)
    }

    /** The camera that shows the whole box: its centre, at the zoom where the box's larger side spans the view. */
    fun cameraPosition(boundingBox: BoundingBox): CameraPosition {
        val southWest = boundingBox.southWest
        val northEast = boundingBox.northEast
        val center = Point((southWest.latitude + northEast.latitude) / 2, (southWest.longitude + northEast.longitude) / 2)
        val span = max(northEast.latitude - southWest.latitude, northEast.longitude - southWest.longitude)
        // Uses no view size, unlike MapKit, which fits the box to the view's pixels.
        val zoom = if (span <= 0.0) maxZoom else (ln(360.0 / span) / ln(2.0)).toFloat().coerceIn(minZoom, maxZoom)
        return CameraPosition(center, zoom, 0f, 0f)
    }

    /**
     * Ignores azimuth, tilt and focus, which MapKit applies when fitting the geometry.
     */
    fun cameraPosition(geometry: Geometry, azimuth: Float?, tilt: Float?, focus: Any?): CameraPosition =
        cameraPosition(geometry.boundingBox)

    fun interface CameraCallback {
        fun onMoveFinished(completed: Boolean)
    }
}

/** Stands for Yandex MapKit's map window: the map a view shows. */
class MapWindow(val map: Map)
