/*
 * Mapper that ignores its input and always returns the captured product.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.domain.catalog.Product

internal class FavoriteResultProduct(val product: Product) : (Any?) -> Any? {
    override fun invoke(ignore: Any?) = product
}
