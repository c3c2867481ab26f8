/*
 * Holds a promotion's optional code and raw action strings, which toPromotionCode later turns into
 * a PromotionCode.
 */
package ru.dalvoza.data.promotion

import com.google.gson.annotations.SerializedName as b_2

class PromotionCodeInfoDto {
    @field:b_2("actions")
    var actions: List<String>? = null
        private set

    @field:b_2("code")
    var code: String? = null
        private set
}
