/*
 * Gson model of one banner place: its id, name, size, place type string, banner list and optional
 * settings block.
 */
package ru.dalvoza.data.promotion

import com.google.gson.annotations.SerializedName as b_2

class BannerPlaceResponse {
    @b_2("data")
    var bannerData: BannerDataResponse? = null

    @b_2("banners")
    var banners: List<BannerDto>? = null

    /**
     * Stays 0 when the JSON has no height; width behaves the same.
     */
    @b_2("height")
    var height: Int = 0

    /**
     * lateinit, so the mapper throws if this is absent.
     */
    @b_2("id")
    lateinit var id: String

    @b_2("name")
    var name: String? = null

    @b_2("place_type")
    lateinit var placeType: String

    @b_2("width")
    var width: Int = 0
}
