package com.yandex.mapkit.layers

/** Stands for Yandex MapKit's change event of a layer object (not served by Maven Central). */
open class ObjectEvent
