/*
 * Holds three optional promotion limits as raw strings, including the maximum count, and each is
 * null when its key is absent.
 */
package ru.dalvoza.data.promotion

import com.google.gson.annotations.SerializedName as b_2

class PromotionLimitsDto {
    @field:b_2("max_count")
    var maxCount: String? = null
        private set

    @field:b_2("product_set")
    var productSet: String? = null
        private set

    @field:b_2("segment")
    var segment: String? = null
        private set
}
