/*
 * Describes a named navigation group whose required items list is converted by toNavigationGroup.
 */
package ru.dalvoza.data.profile.employee

import com.google.gson.annotations.SerializedName

data class NavigationGroupResponse(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("slug") val slug: String,
    @SerializedName("items") val items: List<NavigationEntryResponse>
)
