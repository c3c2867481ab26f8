package ru.dalvoza.data.common

import rf.b_2

/**
 * Callers page with nextPage or nextCursor; a null value means no further page was given.
 */
class CursorPage<T> {
    @b_2("results")
    lateinit var results: List<T>
        private set

    @b_2("next")
    private var next: String? = null

    @b_2("previous")
    private var previous: String? = null

    @b_2("page")
    private var page: Int? = null

    @b_2("next_page")
    var nextPage: Int? = null
        private set

    @b_2("next_cursor")
    var nextCursor: String? = null
        private set
}
