package ru.dalvoza.data.common

import rf.b_2

/**
 * The JSON key "icon" maps to iconUrl, which may be null.
 */
data class NameIconResponse(
    @b_2("name")
    val name: String,
    @b_2("icon")
    val iconUrl: String?
)
