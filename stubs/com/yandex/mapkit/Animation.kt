package com.yandex.mapkit

/**
 * Stands for Yandex MapKit's camera animation (MapKit is not served by Maven Central): its kind and
 * its duration in seconds.
 */
class Animation(val type: Type, val duration: Float) {
    enum class Type { SMOOTH, LINEAR }
}
