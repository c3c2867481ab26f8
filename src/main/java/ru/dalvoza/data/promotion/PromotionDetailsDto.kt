/*
 * Holds the full description of a promotion and is used both in paged promotion lists and nested
 * inside each PromoCodeDto. toPromotion reads it and fills in defaults for most nullable fields.
 */
package ru.dalvoza.data.promotion

import com.google.gson.annotations.SerializedName as b_2
import ru.dalvoza.data.common.Media

class PromotionDetailsDto {
    @field:b_2("active_since")
    var activeSince: String? = null
        private set

    @field:b_2("active_until")
    var activeUntil: String? = null
        private set

    /**
     * The description, id and name properties are lateinit, so toPromotion throws
     * UninitializedPropertyAccessException when any of those keys is missing.
     */
    @field:b_2("description")
    lateinit var description: String
        private set

    /**
     * Null when the key is absent, and toPromotion turns null into false.
     */
    @field:b_2("has_promocodes")
    var hasPromoCodes: Boolean? = null
        private set

    @field:b_2("id")
    lateinit var id: String
        private set

    @field:b_2("images")
    var images: List<Media>? = null
        private set

    @field:b_2("label")
    var label: String? = null
        private set

    @field:b_2("name")
    lateinit var name: String
        private set

    @field:b_2("promotion_code")
    var promotionCode: PromotionCodeInfoDto? = null
        private set

    @field:b_2("share_text")
    var shareText: String? = null
        private set

    /**
     * Filled from the JSON key outlets, and toPromotion replaces null with an empty list.
     */
    @field:b_2("outlets")
    var shopIds: List<String>? = null
        private set

    @field:b_2("slug")
    var slug: String? = null
        private set

    @field:b_2("terms")
    var terms: String? = null
        private set

    @field:b_2("type")
    var type: String? = null
        private set
}
