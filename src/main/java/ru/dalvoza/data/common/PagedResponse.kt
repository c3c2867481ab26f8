package ru.dalvoza.data.common

import com.google.gson.annotations.SerializedName

/**
 * Gson model of a counted result page; count stays 0 when absent, and the next and previous links
 * are private.
 */
class PagedResponse<T> {
    @SerializedName("count")
    var count: Int = 0
        private set

    @SerializedName("results")
    lateinit var results: List<T>
        private set

    @SerializedName("next")
    private lateinit var next: String

    @SerializedName("previous")
    private lateinit var previous: String
}
