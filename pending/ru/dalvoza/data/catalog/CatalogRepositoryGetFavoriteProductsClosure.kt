package ru.dalvoza.data.catalog

import ru.dalvoza.data.common.PagedResponse
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.common.Page

internal object CatalogRepositoryGetFavoriteProductsClosure : (PagedResponse<ProductResponse>) -> Page<Product> {
    /**
     * Maps one page of favorites and keeps the server's total count, not the size of this page.
     */
    override fun invoke(response: PagedResponse<ProductResponse>): Page<Product> =
        Page(
            items = response.results.map(ProductResponse::toProduct),
            totalCount = response.count,
        )
}
