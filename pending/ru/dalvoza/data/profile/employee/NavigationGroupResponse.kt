package ru.dalvoza.data.profile.employee

import rf.JsonName

/**
 * All fields are required; items may still map to fewer entries.
 */
internal data class NavigationGroupResponse(
    @JsonName("id") val id: String,
    @JsonName("name") val name: String,
    @JsonName("slug") val slug: String,
    @JsonName("items") val items: List<NavigationEntryResponse>
)
