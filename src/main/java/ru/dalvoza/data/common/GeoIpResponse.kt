package ru.dalvoza.data.common

import com.google.gson.annotations.SerializedName
import geo.GeoPoint

/**
 * Reading location when the payload lacked it throws, since it is lateinit.
 */
class GeoIpResponse {
    @SerializedName("location")
    lateinit var location: Coordinates
        private set

    /** The point that the IP address is placed at. */
    fun toLocation(): GeoPoint = GeoPoint(location.latitude.toDouble(), location.longitude.toDouble())
}
