/*
 * Converts one catalog product response into a domain Product through toProduct.
 */
package ru.dalvoza.data.catalog

import ru.dalvoza.domain.catalog.Product

internal object CatalogRepositoryGetProductClosure : (CatalogProduct) -> Product {
    override fun invoke(product: CatalogProduct): Product = product.toProduct()
}
