/*
 * Loads one page of promotion products filtered by segments and sorted, passing pageSize as the
 * limit and a page-derived offset to loadProducts. The list is wrapped in a Page whose count is
 * the list's own size.
 */
package ru.dalvoza.domain.catalog

import io.reactivex.Single
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.common.Page
import ru.dalvoza.domain.catalog.sort.ProductsSort

class GetProducts(
    private val catalogDataSource: CatalogDataSource
) : UseCase<GetProducts.Params, Single<Page<Product>>>() {
    /**
     * With the default of 10, page 3 gives offset 20 and limit 10.
     */
    var pageSize = 10

    /**
     * The sort falls back to POPULAR when the caller gives none.
     */
    class Params(
            val source: CatalogDataSource.ProductQuery.PromotionQuery,
            val page: Int,
            val segments: Set<String>,
            val sort: ProductsSort = ProductsSort.POPULAR
    )

    /**
     * Pages are numbered from 1: page n starts after (n - 1) pages of pageSize products.
     */
    override fun execute(params: Params): Single<Page<Product>> =
        catalogDataSource.loadProducts(params.source, pageSize, (params.page - 1) * pageSize, params.segments, params.sort)
            .map { Page(it, it.size) }
}
