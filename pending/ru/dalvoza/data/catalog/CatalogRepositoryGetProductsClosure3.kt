package ru.dalvoza.data.catalog

import ru.dalvoza.data.common.PagedResponse
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.common.Page

/**
 * Keeps the server total so callers can tell whether more pages remain.
 */
internal object CatalogRepositoryGetProductsClosure3 : (PagedResponse<ProductResponse>) -> Page<Product> {
    override fun invoke(response: PagedResponse<ProductResponse>): Page<Product> =
        Page(
            items = response.results.map(ProductResponse::toProduct),
            totalCount = response.count,
        )
}
