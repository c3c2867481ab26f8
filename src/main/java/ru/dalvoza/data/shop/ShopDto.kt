/*
 * Gson model of a shop record, mapping JSON keys onto Kotlin properties.
 */
package ru.dalvoza.data.shop

import ru.dalvoza.data.common.NameIconResponse

class ShopDto {
    /**
     * lateinit: Gson fills it by reflection, so reading it when the JSON lacked the key throws
     * UninitializedPropertyAccessException.
     */
    @com.google.gson.annotations.SerializedName("id")
    lateinit var id: String

    @com.google.gson.annotations.SerializedName("name")
    val name: String? = null

    @com.google.gson.annotations.SerializedName("format")
    val shopFormat: NameIconResponse? = null

    @com.google.gson.annotations.SerializedName("brand")
    val brand: NameIconResponse? = null

    /**
     * Same rule as id: an absent key leaves it unset.
     */
    @com.google.gson.annotations.SerializedName("address")
    lateinit var address: String

    /**
     * Read from the JSON key location as a plain string.
     */
    @com.google.gson.annotations.SerializedName("location")
    val howToGetText: String? = null

    @com.google.gson.annotations.SerializedName("activities")
    val activities: List<ActivityDto>? = null

    @com.google.gson.annotations.SerializedName("region")
    val regionId: String? = null

    /**
     * Stays 0.0 when the key is absent, because the no-argument constructor runs before Gson fills
     * fields.
     */
    @com.google.gson.annotations.SerializedName("latitude")
    val latitude: Double = 0.toDouble()

    @com.google.gson.annotations.SerializedName("longitude")
    val longitude: Double = 0.toDouble()

    @com.google.gson.annotations.SerializedName("metro")
    val metro: List<MetroStationDto>? = null

    @com.google.gson.annotations.SerializedName("mall")
    val mall: String? = null

    @com.google.gson.annotations.SerializedName("working_time")
    val workingTime: String? = null

    @com.google.gson.annotations.SerializedName("state")
    val state: String? = null

    @com.google.gson.annotations.SerializedName("share_url")
    val shareUrl: String? = null
}
