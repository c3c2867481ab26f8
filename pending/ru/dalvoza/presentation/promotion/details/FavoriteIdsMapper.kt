package ru.dalvoza.presentation.promotion.details

import io.reactivex.Single
import ru.dalvoza.domain.catalog.IsProductsInFavorite
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.common.Page

// Shows the favorite state of the loaded products and passes the page on.
class FavoriteIdsMapper(private val presenter: PromotionPresenter) : (Any?) -> Single<Any?> {
    /**
     * Assumes a page of products; ids are deduplicated, e.g. products a, a, b query {a, b}.
     */
    override fun invoke(page: Any?): Single<Any?> = (page as Page<Product>)
        .items.map { it.id }.toSet().let { productIds ->
            presenter.isProductsInFavorites(IsProductsInFavorite.Params(productIds))
                .subscribeOn(presenter.rxSchedulers.background())
                .observeOn(presenter.rxSchedulers.main())
                .doOnSuccess(FunctionConsumer(ShowFavoritesFunction(presenter.view)))
                .observeOn(presenter.rxSchedulers.background())
                .map(ConstantFunction(page))
        }
}
