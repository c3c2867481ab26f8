/*
 * Builds a domain Page from a paged recommendations response: each result goes through toProduct,
 * and count is copied without change.
 */
package ru.dalvoza.data.catalog

import ru.dalvoza.data.common.PagedResponse
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.common.Page

internal object CatalogRepositoryGetRecommendedProductsClosure : (PagedResponse<CatalogProduct>) -> Page<Product> {
    override fun invoke(response: PagedResponse<CatalogProduct>): Page<Product> =
        Page(
            items = response.results.map(CatalogProduct::toProduct),
            count = response.count,
        )
}
