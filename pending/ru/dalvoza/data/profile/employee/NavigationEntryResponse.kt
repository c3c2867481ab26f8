package ru.dalvoza.data.profile.employee

import ru.dalvoza.data.common.Media
import rf.JsonName

/**
 * Wire model of one menu entry; children nest the same type to any depth.
 */
internal data class NavigationEntryResponse(
    @JsonName("id") val id: String,
    @JsonName("name") val name: String,
    @JsonName("image") val image: Media? = null,
    @JsonName("slug") val slug: String? = null,
    @JsonName("path") val path: String? = null,
    @JsonName("value") val value: String? = null,
    @JsonName("type") val type: String? = null,
    @JsonName("authentication_required") val authenticationRequired: Boolean? = null,
    @JsonName("children") val children: List<NavigationEntryResponse>? = null
)
