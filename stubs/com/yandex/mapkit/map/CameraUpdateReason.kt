package com.yandex.mapkit.map

/**
 * Stands for Yandex MapKit's reason of a camera move (not served by Maven Central): the user's
 * gestures or the application's own call.
 */
enum class CameraUpdateReason { GESTURES, APPLICATION }
