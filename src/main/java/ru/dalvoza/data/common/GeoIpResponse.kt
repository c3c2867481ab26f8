package ru.dalvoza.data.common

import com.google.gson.annotations.SerializedName

/**
 * Reading location when the payload lacked it throws, since it is lateinit.
 */
class GeoIpResponse {
    @SerializedName("location")
    lateinit var location: Coordinates
        private set
}
