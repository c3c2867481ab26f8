/*
 * Counts the products that match a query and segments. It asks getProducts for a one-item page
 * sorted by popularity, then reads the page's count through the Page.count property reference, so
 * callers receive only the number and never the item.
 */
package ru.dalvoza.domain.catalog.filters

import io.reactivex.Single
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.catalog.sort.ProductsSort

class GetProductsQuantity(
    private val catalogDataSource: CatalogDataSource
) : UseCase<GetProductsQuantity.Params, Single<Int>>() {
    // Loads a single item and maps the page to its total count
    override fun execute(params: Params): Single<Int> = catalogDataSource.getProducts(
                    source = params.source,
                    offset = 1,
                    limit = 1,
                    segments = params.segments,
                    sort = ProductsSort.POPULAR
            )
            .map { GetProductsQuantityExecuteClosure1x1.get(it) as Int }

    /**
     * Unlike GetProducts.Params, source here accepts any ProductQuery, not just a PromotionQuery.
     * There is no sort option, because the count request always uses POPULAR.
     */
    class Params(
            val source: CatalogDataSource.ProductQuery,
            val segments: Set<String>
    )
}
