/*
 * Wraps the favorites lookup for a product list, running the request on io, the view update on ui
 * and the final mapping on io.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.domain.catalog.IsProductsInFavorite
import ru.dalvoza.domain.catalog.Product

/**
 * Запрашивает, какие из полученных товаров в избранном, передает их в представление
 * и возвращает исходный список товаров
 */
internal class ProductPresenterGetFavoriteIdsClosure(private val presenter: ProductPresenter): (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(t: Any?): Any {
        val products = t as List<Product>
        // Ids are collected into a set, so repeated products give one id, and an empty list sends
        // an empty set.
        return presenter.isProductsInFavorites
                .execute(IsProductsInFavorite.Params(products.map {it.id}.toSet()))
                .subscribeOn(presenter.rxSchedulers.io())
                .observeOn(presenter.rxSchedulers.ui())
                .doOnSuccess(RecommendedFavoritesSetter(presenter.view))
                .observeOn(presenter.rxSchedulers.io())
                .map(ProductListPassThrough(products))
    }
}
