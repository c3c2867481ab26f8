package ru.dalvoza.domain.catalog

import io.reactivex.Single
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.common.Page

class GetProduct(
    private val catalogDataSource: CatalogDataSource
) : UseCase<GetProduct.Params, Single<Page<Product>>>() {

    /**
     * Default page size of 10; a public var, so callers may reassign it.
     */
    var pageSize = 10

    /**
     * One page (numbered from 1) of the products recommended with the product, with their count.
     */
    override fun execute(params: Params): Single<Page<Product>> =
        catalogDataSource.getRelatedProducts(params.productId).map { related ->
            Page(related.drop((params.page - 1).coerceAtLeast(0) * pageSize).take(pageSize), related.size)
        }

    class Params(
        val productId: String,
        val page: Int
    )
}
