/*
 * Holds the short form of a promotion, as returned for product promotions and by id lookups. Every
 * field is optional, so toPersonalPromotion can supply defaults.
 */
package ru.dalvoza.data.promotion

import com.google.gson.annotations.SerializedName as b_2

class PromotionDto {

    @field:b_2("active_since")
    var activeSince: String? = null
        private set

    @field:b_2("active_until")
    var activeUntil: String? = null
        private set

    /**
     * Raw action strings, of which toPersonalPromotion keeps only REGISTER.
     */
    @field:b_2("actions")
    var actions: MutableList<String>? = null
        private set

    /**
     * Null when the key is absent, which toPersonalPromotion maps to an UNDEFINED discount with
     * value -1.
     */
    @field:b_2("discount")
    var discount: DiscountDto? = null
        private set

    @field:b_2("has_promocodes")
    var hasPromocodes: Boolean? = null
        private set

    @field:b_2("icon")
    var icon: String? = null
        private set

    @field:b_2("id")
    var id: String? = null
        private set

    /**
     * The only non-null field, and it stays false when the key is missing.
     */
    @field:b_2("is_active")
    var isActive: Boolean = false
        private set

    @field:b_2("label")
    var label: String? = null
        private set

    @field:b_2("promotion_code")
    var promotionCode: PromotionCodeInfoDto? = null
        private set

    @field:b_2("description")
    var description: String? = null
        private set

    @field:b_2("name")
    var name: String? = null
        private set

    @field:b_2("slug")
    var slug: String? = null
        private set

    @field:b_2("terms")
    var terms: String? = null
        private set
}
