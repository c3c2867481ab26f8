/*
 * Describes a page request and turns it into query parameters. A missing page key counts as the
 * first page.
 */
package ru.dalvoza.domain.common

data class PageRequest(val pageSize: Int?, val page: PageKey?) {

    val isFirstPage: Boolean =
        page == null || page.isFirst

}

/**
 * A null receiver or null fields give an empty map. For example, PageRequest(20, Paging(2)) yields
 * page_size=20 and then page=2, in that insertion order, while a Cursor key adds cursor instead of
 * page.
 */
fun PageRequest?.toQueryMap(): LinkedHashMap<String, String> {
    val request = this?.page
    val pageMap = sequence {
        if (request is PageKey.Paging) {
            yield("page" to request.page.toString())
        }
        if (request is PageKey.Cursor) {
            yield("cursor" to request.cursor)
        }
    }.toMap()
    val sizeMap = sequence {
        val pageSize = this@toQueryMap?.pageSize
        if (pageSize != null) {
            yield("page_size" to pageSize.toString())
        }
    }.toMap()
    return LinkedHashMap<String, String>(sizeMap).also { it.putAll(pageMap) }
}
