/*
 * Checks which products in a Sales result are favorites and updates the view with them on the UI
 * scheduler before re-emitting the same sales on io.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import io.reactivex.Single
import ru.dalvoza.domain.catalog.IsProductsInFavorite
import ru.dalvoza.domain.order.Sales

internal class OrderDetailsPresenterGetFavoriteSalesIdsClosure(val presenter: OrderDetailsPresenter) : (Sales) -> Single<Sales> {
    override fun invoke(sales: Sales) = sales.items
        .map { it.product.id }
        .toSet()
        .let {
            // If this lookup fails, the error flows downstream and the sales are never emitted.
            presenter.isProductsInFavorites.execute(IsProductsInFavorite.Params(it))
                .subscribeOn(presenter.rxSchedulers.io())
                .observeOn(presenter.rxSchedulers.ui())
                .doOnSuccess { ids -> presenter.view.updateCartProducts(ids) }
                .observeOn(presenter.rxSchedulers.io())
        }
        .map { sales }
}
