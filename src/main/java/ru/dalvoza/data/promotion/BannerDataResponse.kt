/*
 * Gson model of a banner place's optional settings block, which the banner place mapper turns into
 * BannerData; productSliderOptions is lateinit, so reading it when parsing left it unset throws.
 */
package ru.dalvoza.data.promotion

import com.google.gson.annotations.SerializedName as b_2

class BannerDataResponse {
    @b_2("auto_sliding_timeout")
    var autoSlidingTimeout: String? = null

    @b_2("grid")
    var grid: String? = null

    @b_2("headline")
    var headLine: CaptionTitleDto? = null

    @b_2("mobile_size")
    var mobileSize: Int? = null

    @b_2("navigation_item")
    var navigationItem: NavigationItemResponse? = null

    @b_2("product_slider_options")
    lateinit var productSliderOptions: PromotionLimitsDto
}
