/*
 * Immutable value holder for a named product group, with an optional description and an optional
 * pin.
 */
package app.catalog

import ru.dalvoza.domain.catalog.Product

class ProductGroup(
    val id: String,
    val name: String,
    val products: List<Product>,
    val description: String?,
    val isShared: Boolean,
    val pin: String?,
)
