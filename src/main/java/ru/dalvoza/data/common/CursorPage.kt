/*
 * Gson model of one page of results with page-number and cursor links; only results, nextPage and
 * nextCursor are readable outside, while next, previous and page stay private.
 */
package ru.dalvoza.data.common

import com.google.gson.annotations.SerializedName

class CursorPage<T> {
    @SerializedName("results")
    lateinit var results: List<T>
        private set

    @SerializedName("next")
    private var next: String? = null

    @SerializedName("previous")
    private var previous: String? = null

    @SerializedName("page")
    private var page: Int? = null

    @SerializedName("next_page")
    var nextPage: Int? = null
        private set

    @SerializedName("next_cursor")
    var nextCursor: String? = null
        private set
}
