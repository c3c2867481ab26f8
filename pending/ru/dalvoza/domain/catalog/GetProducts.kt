package ru.dalvoza.domain.catalog

import android.support.v4.media.a_2
import ru.dalvoza.domain.catalog.sort.ProductsSort

class GetProducts(
    private val catalogDataSource: CatalogDataSource
) : a_2() {
    /**
     * Page size defaults to 10 and is mutable, so callers can change it after construction.
     */
    var pageSize = 10

    /**
     * The source is limited to promotion queries, and sort falls back to POPULAR when omitted.
     */
    class Params(
            val source: CatalogDataSource.ProductQuery.PromotionQuery,
            val page: Int,
            val segments: Set<String>,
            val sort: ProductsSort = ProductsSort.POPULAR
    )
}
