/*
 * Describes one navigation entry as received from JSON, with nested children of the same type
 * forming a tree; toNavigationEntry reads type and value to choose a destination and drops entries
 * it cannot resolve.
 */
package ru.dalvoza.data.profile.employee

import ru.dalvoza.data.common.Media
import com.google.gson.annotations.SerializedName

data class NavigationEntryResponse(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("image") val image: Media? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("path") val path: String? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("authentication_required") val authenticationRequired: Boolean? = null,
    @SerializedName("children") val children: List<NavigationEntryResponse>? = null
)
