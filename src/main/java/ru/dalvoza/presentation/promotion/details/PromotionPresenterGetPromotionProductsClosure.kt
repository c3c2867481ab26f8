/*
 * Loads one page of products for the presenter's current promotion, with an empty set as the third
 * parameter. It then runs the page through FavoriteIdsMapper, so favorites reach the view before
 * the page is emitted.
 */
package ru.dalvoza.presentation.promotion.details

import io.reactivex.Single
import ru.dalvoza.domain.catalog.GetProducts
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.catalog.CatalogDataSource.ProductQuery
import ru.dalvoza.domain.common.Page

internal class PromotionPresenterGetPromotionProductsClosure(private val presenter: PromotionPresenter) :
        (Int) -> Single<Page<Product>> {
    // Only the first page is loaded; any later page is empty.
    override fun invoke(page: Int): Single<Page<Product>> = page.let { nextPage ->
        when {
            // For example, page 2 yields Page(emptyList(), 0) at once with no request, while pages
            // 1, 0 or negative numbers all go to getProducts.
            nextPage > 1 -> Single.just(Page(emptyList(), 0))
            else -> presenter.getProducts(
                GetProducts.Params(ProductQuery.PromotionQuery(presenter.promotion.id), nextPage, emptySet())
            )
                .flatMap(FavoriteIdsMapper(presenter))
        }
    }
}
