/*
 * Gson model of a category's display settings: cut, mode and width, all nullable.
 */
package ru.dalvoza.data.catalog

import com.google.gson.annotations.SerializedName as b_2

data class DisplaySettingsResponse(
    @field:b_2("cut")
    val cut: Int?,
    @field:b_2("mode")
    val mode: String?,
    @field:b_2("width")
    val width: String?
)
