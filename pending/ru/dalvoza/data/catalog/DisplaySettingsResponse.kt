package ru.dalvoza.data.catalog

import rf.b_2

/**
 * mode is compared with STANDALONE, LIST and BANNER ignoring case.
 */
data class DisplaySettingsResponse(
    @field:b_2("cut")
    val cut: Int?,
    @field:b_2("mode")
    val mode: String?,
    @field:b_2("width")
    val width: String?
)
