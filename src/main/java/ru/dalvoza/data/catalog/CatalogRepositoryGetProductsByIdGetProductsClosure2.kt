/*
 * Maps the response of a product lookup by ids into a domain Page, converting each result with
 * toProduct and passing count through unchanged.
 */
package ru.dalvoza.data.catalog

import ru.dalvoza.data.common.PagedResponse
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.common.Page

internal object CatalogRepositoryGetProductsByIdGetProductsClosure2 : (PagedResponse<CatalogProduct>) -> Page<Product> {
    override fun invoke(response: PagedResponse<CatalogProduct>): Page<Product> =
        Page(
            items = response.results.map(CatalogProduct::toProduct),
            count = response.count,
        )
}
