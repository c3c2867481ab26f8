/*
 * Suspend block that loads one page of products for a query source and picks the API filter that
 * matches the query kind. The requested sort is converted to its API value once, and every branch
 * sends the same segments, page and page size. The results become domain products in an immutable
 * list typed as Any?, so callers must cast it.
 */
package ru.dalvoza.data.catalog

import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.catalog.sort.ProductsSort
import kotlinx.collections.immutable.toImmutableList
import sorting.SortKeys

internal class CatalogRepositoryGetProductPagingClosure2(
    private val sort: ProductsSort,
    private val source: CatalogDataSource.ProductQuery,
    private val repository: CatalogRepository,
    private val segments: Set<String>,
    private val page: Int,
    private val pageSize: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val sortValue = SortKeys.toApiValue(sort)
        // The when is used as an expression with no else, so a new ProductQuery subtype stops
        // compilation here until it gets a branch.
        val response = when (source) {
            is CatalogDataSource.ProductQuery.CategoryQuery -> repository.api.loadProductsPaged(
                segment = segments,
                page = page,
                pageSize = pageSize,
                sort = sortValue,
                category = source.categoryId,
            )
            is CatalogDataSource.ProductQuery.SearchQuery -> repository.api.loadProductsPaged(
                segment = segments,
                page = page,
                pageSize = pageSize,
                sort = sortValue,
                search = source.query,
            )
            is CatalogDataSource.ProductQuery.PromotionQuery -> repository.api.loadProductsPaged(
                segment = segments,
                page = page,
                pageSize = pageSize,
                sort = sortValue,
                promotion = source.promotionId,
            )
            // Viewed products are always ordered by last view, whatever sort was requested.
            CatalogDataSource.ProductQuery.AllProductsQuery -> repository.api.loadProductsPaged(
                segment = segments,
                page = page,
                pageSize = pageSize,
                sort = SortKeys.toApiValue(ProductsSort.LAST_VIEWED),
                isViewed = true,
            )
        }
        // Only the results are returned and the response's count is dropped, so a caller cannot
        // learn the total from this block.
        return response.results
                .map(CatalogProduct::toProduct)
                .toImmutableList()
    }
}
