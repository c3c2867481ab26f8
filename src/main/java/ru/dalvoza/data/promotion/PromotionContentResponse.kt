/*
 * Gson model of a promotion content screen: id, name, title, optional logo and the banner places
 * shown on it. All fields except logo are lateinit.
 */
package ru.dalvoza.data.promotion

import ru.dalvoza.data.common.Media
import com.google.gson.annotations.SerializedName as b_2

class PromotionContentResponse {
    @b_2("banners")
    lateinit var banners: List<BannerPlaceResponse>

    @b_2("id")
    lateinit var id: String

    @b_2("logo")
    var logo: Media? = null

    @b_2("name")
    lateinit var name: String

    @b_2("title")
    lateinit var title: String
}
