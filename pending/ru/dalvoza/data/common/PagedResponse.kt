package ru.dalvoza.data.common

import rf.b_2

/**
 * count defaults to 0 if absent; next and previous are read by nothing shown here.
 */
class PagedResponse<T> {
    @b_2("count")
    var count: Int = 0
        private set

    @b_2("results")
    lateinit var results: List<T>
        private set

    @b_2("next")
    private lateinit var next: String

    @b_2("previous")
    private lateinit var previous: String
}
