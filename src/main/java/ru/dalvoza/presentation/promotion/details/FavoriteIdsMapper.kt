/*
 * Turns a loaded product page into a single that first looks up which of its products are
 * favorites. It hands that lookup result to the view on the UI scheduler, then switches back to io
 * and emits a page built from the original one.
 */
package ru.dalvoza.presentation.promotion.details

import io.reactivex.Single
import ru.dalvoza.domain.catalog.IsProductsInFavorite
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.common.Page

// Shows the favorite state of the loaded products and passes the page on.
class FavoriteIdsMapper(private val presenter: PromotionPresenter) : (Page<Product>) -> Single<Page<Product>> {
    /**
     * Product ids go through toSet, so duplicate ids are queried once. A failed lookup fails the
     * whole single, and the page is not emitted.
     */
    override fun invoke(page: Page<Product>): Single<Page<Product>> = page
        .items.map { it.id }.toSet().let { productIds ->
            presenter.isProductsInFavorites(IsProductsInFavorite.Params(productIds))
                .subscribeOn(presenter.rxSchedulers.io())
                .observeOn(presenter.rxSchedulers.ui())
                .doOnSuccess(FunctionConsumer(ShowFavoritesFunction(presenter.view)))
                .observeOn(presenter.rxSchedulers.io())
                .map(ConstantFunction<Page<Product>, Any>(page))
        }
}
