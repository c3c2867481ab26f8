/*
 * For one product, builds a Single that looks up whether its id is a favorite, updates the
 * presenter and view on ui, and maps the result back to that product.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.domain.catalog.IsProductsInFavorite
import ru.dalvoza.domain.catalog.Product

internal class ProductPresenterCheckInFavoriteClosure(private val presenter: ProductPresenter) : (Any?) -> Any? {
    override fun invoke(t: Any?): Any {
        val product = t as Product
        // The second observeOn moves the final map back to io after the ui update.
        return presenter.isProductsInFavorites
                .execute(IsProductsInFavorite.Params(productIds = setOf(product.id)))
                .subscribeOn(presenter.rxSchedulers.io())
                .observeOn(presenter.rxSchedulers.ui())
                .doOnSuccess(FavoriteStateUpdate(presenter, product))
                .observeOn(presenter.rxSchedulers.io())
                .map(FavoriteResultProduct(product))
    }
}
