/*
 * Ignores its input and returns the captured product list, so the original products continue
 * downstream after a favorites lookup.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.domain.catalog.Product

internal class ProductListPassThrough(val products: List<Product>) : (Any?) -> List<Product> {
    /**
     * pass through
     */
    override fun invoke(ignore: Any?) = products
}
