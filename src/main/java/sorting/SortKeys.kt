/*
 * Maps a sort to its API string. Kotlin's lowercase() is locale-independent, matching the
 * Locale.ROOT form of toQueryValue.
 */
package sorting

import ru.dalvoza.domain.catalog.sort.ProductsSort

/**
 * The "sort" value of the product requests: the sort's name in lower case, the same form that
 * [ProductsSort.fromValue] reads back from a link.
 */
object SortKeys {
    fun toApiValue(sort: ProductsSort): String = sort.name.lowercase()
}
