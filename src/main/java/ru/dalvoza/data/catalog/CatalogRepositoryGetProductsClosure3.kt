/*
 * Converts a paged products response into a domain Page, applying toProduct to each result in
 * order and keeping count as received.
 */
package ru.dalvoza.data.catalog

import ru.dalvoza.data.common.PagedResponse
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.common.Page

internal object CatalogRepositoryGetProductsClosure3 : (PagedResponse<CatalogProduct>) -> Page<Product> {
    override fun invoke(response: PagedResponse<CatalogProduct>): Page<Product> =
        Page(
            items = response.results.map(CatalogProduct::toProduct),
            count = response.count,
        )
}
