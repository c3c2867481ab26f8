package ru.dalvoza.data.pickup_point

import com.google.gson.annotations.SerializedName

/**
 * @property extId External ID of the pickup point.
 * @property id Internal ID of the pickup point.
 * @property latitude Latitude of the pickup point.
 * @property longitude Longitude of the pickup point.
 * @property type Type of location.
 */
data class ShortPickupPointResponse(
    @SerializedName("ext_id")
    val extId: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("type")
    val type: String
)
