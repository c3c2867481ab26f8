/*
 * Gson-read shape of one pickup point from the API; each property takes its snake_case JSON key
 * through the SerializedName alias JsonName.
 */
package ru.dalvoza.data.pickup_point

import com.google.gson.annotations.SerializedName as JsonName
import ru.dalvoza.data.shop.MetroStationDto

/**
 * toPickupPoint and fetchShortPickupPoints both read latitude, longitude and type from it; type
 * stays a raw string until toPickupPointType converts it.
 */
data class PickupPointResponse(
    @JsonName("id") val id: String,
    @JsonName("ext_id") val extId: String,
    @JsonName("name") val name: String,
    @JsonName("address") val address: String,
    @JsonName("latitude") val latitude: Double,
    @JsonName("longitude") val longitude: Double,
    @JsonName("location") val location: String,
    @JsonName("working_time") val workingTime: String,
    @JsonName("cash_on_delivery") val cashOnDelivery: Boolean,
    @JsonName("images") val images: List<String>,
    @JsonName("metro") val metro: List<MetroStationDto>,
    @JsonName("type") val type: String,
)
