/*
 * Bundles catalog categories and products with a separately supplied count.
 */
package catalog

import ru.dalvoza.domain.catalog.CatalogNode
import ru.dalvoza.domain.catalog.Product

class CatalogResult(
	val categories: List<CatalogNode>,
	val products: List<Product>,
	val count: Int
)
