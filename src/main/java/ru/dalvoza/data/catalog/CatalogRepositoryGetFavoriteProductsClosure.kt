/*
 * Turns a paged favourites response into a domain Page, mapping each result with toProduct in
 * order and passing count through unchanged.
 */
package ru.dalvoza.data.catalog

import ru.dalvoza.data.common.PagedResponse
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.common.Page

internal object CatalogRepositoryGetFavoriteProductsClosure : (PagedResponse<CatalogProduct>) -> Page<Product> {
    override fun invoke(response: PagedResponse<CatalogProduct>): Page<Product> =
        Page(
            items = response.results.map(CatalogProduct::toProduct),
            count = response.count,
        )
}
