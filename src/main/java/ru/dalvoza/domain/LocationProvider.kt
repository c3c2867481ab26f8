/*
 * A contract for supplying the current location as an RxJava Single of GeoPoint.
 */
package ru.dalvoza.domain

import geo.GeoPoint
import io.reactivex.Single

interface LocationProvider {
    fun getLocation(): Single<GeoPoint>
}
