/*
 * Holds one issued promo code as returned by the promo code endpoints, including the full
 * promotion it belongs to.
 */
package ru.dalvoza.data.promotion

import com.google.gson.annotations.SerializedName as b_2

class PromoCodeDto {
    @field:b_2("active_since")
    var activeSince: String? = null
        private set

    @field:b_2("active_until")
    var activeUntil: String? = null
        private set

    @field:b_2("actions")
    private var actions: List<String>? = null

    @field:b_2("barcode_type")
    var barcodeType: String? = null
        private set

    /**
     * The code, id, promotion and state properties are lateinit, so toPromoCode throws
     * UninitializedPropertyAccessException if any of their keys is missing.
     */
    @field:b_2("code")
    lateinit var code: String
        private set

    /**
     * Defaults to false when the key is absent.
     */
    @field:b_2("expired")
    var isExpired: Boolean = false
        private set

    @field:b_2("id")
    lateinit var id: String
        private set

    @field:b_2("promotion")
    lateinit var promotion: PromotionDetailsDto
        private set

    @field:b_2("state")
    lateinit var state: String
        private set
}
