package com.yandex.mapkit.map

import com.yandex.mapkit.geometry.Point

/**
 * Stands for Yandex MapKit's camera position (not served by Maven Central): where the camera looks,
 * its zoom, azimuth and tilt.
 */
class CameraPosition(val target: Point, val zoom: Float, val azimuth: Float, val tilt: Float)
