/*
 * Gson model of one suggestion: title text, optional subtitle, tags and a uri.
 */
package ru.dalvoza.data.shop

import com.google.gson.annotations.SerializedName as b_2

class SuggestItemDto {

    @b_2("subtitle")
    var subtitle: TextDto? = null
        private set

    @b_2("tags")
    lateinit var tags: List<String>
        private set

    @b_2("title")
    lateinit var title: TextDto
        private set

    /**
     * Lateinit: reading it after a response without uri throws.
     */
    @b_2("uri")
    lateinit var uri: String
        private set
}
