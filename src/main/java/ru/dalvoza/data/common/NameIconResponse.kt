package ru.dalvoza.data.common

import com.google.gson.annotations.SerializedName

/**
 * Immutable name with an optional icon address, parsed by Gson; equality compares both fields.
 */
data class NameIconResponse(
    @SerializedName("name")
    val name: String,
    @SerializedName("icon")
    val iconUrl: String?
)
