package com.yandex.mapkit.geometry

/**
 * Stands for Yandex MapKit's geographic point (MapKit is not served by Maven Central): a latitude
 * and a longitude in degrees.
 */
class Point(val latitude: Double, val longitude: Double)
