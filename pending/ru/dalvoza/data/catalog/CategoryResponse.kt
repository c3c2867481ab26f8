package ru.dalvoza.data.catalog

import ru.dalvoza.data.common.Media

class CategoryResponse {
    /**
     * lateinit fields throw on read if the JSON did not fill them.
     */
    @rf.b_2("children")
    lateinit var children: List<CategoryResponse>
        private set

    @rf.b_2("display_settings")
    var displaySettings: DisplaySettingsResponse? = null
        private set

    @rf.b_2("id")
    lateinit var id: String
        private set

    @rf.b_2("image")
    var image: Media? = null
        private set

    /**
     * Defaults to false when the field is absent from the response.
     */
    @rf.b_2("is_template")
    var isTemplate: Boolean = false
        private set

    @rf.b_2("name")
    lateinit var name: String
        private set

    /**
     * A null parent is what the response carries when the field is missing or null.
     */
    @rf.b_2("parent")
    var parentId: String? = null
        private set

    @rf.b_2("slug")
    var slug: String? = null
        private set

    @rf.b_2("value")
    var value: String? = null
        private set
}
