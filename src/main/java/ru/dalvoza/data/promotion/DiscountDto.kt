/*
 * Holds a discount's raw type string and its integer value, which is 0 when the key is absent.
 */
package ru.dalvoza.data.promotion

import com.google.gson.annotations.SerializedName as b_2

class DiscountDto {
    @field:b_2("type")
    lateinit var type: String
        private set
    @field:b_2("value")
    var value: Int = 0
        private set
}
