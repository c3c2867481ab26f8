/*
 * Page identifier, either a page number where page 1 is the first, or a cursor that never counts
 * as first.
 */
package ru.dalvoza.domain.common

sealed interface PageKey {

    val isFirst: Boolean

    data class Paging(val page: Int) : PageKey {
        override val isFirst: Boolean = page == 1
    }

    data class Cursor(val cursor: String) : PageKey {
        override val isFirst: Boolean
            get() = false
    }

}
