/*
 * Gson model of a product category, with each field read from the JSON key in its SerializedName
 * and settable only inside the class. Children use the same type, so one response can carry a
 * whole subtree.
 */
package ru.dalvoza.data.catalog

import ru.dalvoza.data.common.Media

class CategoryResponse {
    /**
     * If children, id or name is missing from the JSON, the lateinit stays unset and reading it
     * throws UninitializedPropertyAccessException.
     */
    @com.google.gson.annotations.SerializedName("children")
    lateinit var children: List<CategoryResponse>
        private set

    @com.google.gson.annotations.SerializedName("display_settings")
    var displaySettings: DisplaySettingsResponse? = null
        private set

    @com.google.gson.annotations.SerializedName("id")
    lateinit var id: String
        private set

    @com.google.gson.annotations.SerializedName("image")
    var image: Media? = null
        private set

    @com.google.gson.annotations.SerializedName("is_template")
    var isTemplate: Boolean = false
        private set

    @com.google.gson.annotations.SerializedName("name")
    lateinit var name: String
        private set

    @com.google.gson.annotations.SerializedName("parent")
    var parentId: String? = null
        private set

    @com.google.gson.annotations.SerializedName("slug")
    var slug: String? = null
        private set

    @com.google.gson.annotations.SerializedName("value")
    var value: String? = null
        private set
}
