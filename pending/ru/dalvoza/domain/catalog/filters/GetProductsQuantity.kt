package ru.dalvoza.domain.catalog.filters

import android.support.v4.media.a_2
import io.reactivex.internal.operators.single.k_2
import ru.dalvoza.domain.FunctionAdapter
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.catalog.sort.ProductsSort

class GetProductsQuantity(
    private val catalogDataSource: CatalogDataSource
) : a_2() {
    // Loads a single item and maps the page to its total count
    fun execute(params: Params) = k_2(
            catalogDataSource.getProducts(
                    source = params.source,
                    offset = 1,
                    limit = 1,
                    segments = params.segments,
                    sort = ProductsSort.POPULAR
            ),
            FunctionAdapter(1, GetProductsQuantityExecuteClosure1x1)
    )

    class Params(
            val source: CatalogDataSource.ProductQuery,
            val segments: Set<String>
    )
}
