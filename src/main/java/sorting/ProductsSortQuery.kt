package sorting

import java.util.Locale
import ru.dalvoza.domain.catalog.sort.ProductsSort

/**
 * The value of a link's "sort" parameter, which ProductsSort.fromValue reads back.
 */
fun ProductsSort.toQueryValue(): String = name.lowercase(Locale.ROOT)
