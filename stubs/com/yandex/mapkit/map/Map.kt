package com.yandex.mapkit.map

/**
 * Stands for Yandex MapKit's map (a renderer, not served by Maven Central): only the members the
 * app calls. The zoom range is the one MapKit's maps use by default.
 */
open class Map {
    open val minZoom: Float = 0f
    open val maxZoom: Float = 21f
}
