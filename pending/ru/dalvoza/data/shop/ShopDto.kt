package ru.dalvoza.data.shop

import ru.dalvoza.data.common.NameIconResponse

class ShopDto {
    @rf.b_2("id")
    lateinit var id: String

    @rf.b_2("name")
    val name: String? = null

    @rf.b_2("format")
    val shopFormat: NameIconResponse? = null

    @rf.b_2("brand")
    val brand: NameIconResponse? = null

    @rf.b_2("address")
    lateinit var address: String

    /**
     * Filled from the "location" key, which holds directions text rather than coordinates.
     */
    @rf.b_2("location")
    val howToGetText: String? = null

    @rf.b_2("activities")
    val activities: List<ActivityDto>? = null

    @rf.b_2("region")
    val regionId: String? = null

    @rf.b_2("latitude")
    val latitude: Double = 0.toDouble()

    @rf.b_2("longitude")
    val longitude: Double = 0.toDouble()

    @rf.b_2("metro")
    val metro: List<MetroStationDto>? = null

    @rf.b_2("mall")
    val mall: String? = null

    @rf.b_2("working_time")
    val workingTime: String? = null

    @rf.b_2("state")
    val state: String? = null

    @rf.b_2("share_url")
    val shareUrl: String? = null
}
