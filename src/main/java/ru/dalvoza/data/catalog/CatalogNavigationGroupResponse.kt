/*
 * Gson model of one navigation group: its id, name, slug and category items.
 */
package ru.dalvoza.data.catalog

import com.google.gson.annotations.SerializedName as b_2

data class CatalogNavigationGroupResponse(
    @field:b_2("id") val id: String,
    @field:b_2("name") val name: String,
    @field:b_2("slug") val slug: String,
    @field:b_2("items") val items: List<CategoryResponse>
)
