/*
 * Gson model of one outlet's detail response. Gson fills the fields by reflection, and private
 * setters leave the rest of the code read-only access. Optional fields stay null and coordinates
 * stay 0.0 when their keys are absent.
 */
package ru.dalvoza.data.shop

import com.google.gson.annotations.SerializedName as b_2
import ru.dalvoza.data.common.Media
import ru.dalvoza.data.common.NameIconResponse

class OutletDto {

    @b_2("activities")
    var activities: List<ActivityDto>? = null
        private set

    /**
     * Lateinit: reading it after a response without address throws
     * UninitializedPropertyAccessException instead of returning null.
     */
    @b_2("address")
    lateinit var address: String
        private set

    @b_2("brand")
    var brand: NameIconResponse? = null
        private set

    @b_2("ext_id")
    var extId: String? = null
        private set

    /**
     * Filled from the JSON key location, which holds directions text, not coordinates.
     */
    @b_2("location")
    var howToGetText: String? = null
        private set

    @b_2("id")
    lateinit var id: String
        private set

    @b_2("images")
    var images: List<Media>? = null
        private set

    /**
     * Stays 0.0 when the key is missing, so a missing coordinate maps to zero instead of failing.
     */
    @b_2("latitude")
    var latitude: Double = 0.0
        private set

    @b_2("longitude")
    var longitude: Double = 0.0
        private set

    @b_2("mall")
    var mall: String? = null
        private set

    @b_2("metro")
    var metro: List<MetroStationDto>? = null
        private set

    @b_2("name")
    var name: String? = null
        private set

    /**
     * The JSON key region carries the region id.
     */
    @b_2("region")
    var regionId: String? = null
        private set

    @b_2("share_url")
    var shareUrl: String? = null
        private set

    @b_2("format")
    var shopFormat: NameIconResponse? = null
        private set

    @b_2("state")
    var state: String? = null
        private set

    @b_2("working_time")
    var workingTime: String? = null
        private set
}
