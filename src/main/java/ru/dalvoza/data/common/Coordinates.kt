/*
 * Gson-filled latitude and longitude kept as strings; reading either before it is set throws.
 */
package ru.dalvoza.data.common

import com.google.gson.annotations.SerializedName

class Coordinates {
    @SerializedName("longitude")
    lateinit var longitude: String
        private set

    @SerializedName("latitude")
    lateinit var latitude: String
        private set
}
