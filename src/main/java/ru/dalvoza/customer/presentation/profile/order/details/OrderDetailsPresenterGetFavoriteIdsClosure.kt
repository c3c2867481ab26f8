/*
 * Checks which products of an order are favorites, hands the result to the view on the UI
 * scheduler, then re-emits the same order on the io scheduler. Product ids are gathered into a
 * set, so a product in several items is queried once.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import io.reactivex.Single
import ru.dalvoza.domain.cart.OrderItem
import ru.dalvoza.domain.catalog.IsProductsInFavorite
import ru.dalvoza.domain.order.Order

internal class OrderDetailsPresenterGetFavoriteIdsClosure(val presenter: OrderDetailsPresenter) : (Order) -> Single<Order> {
    override fun invoke(order: Order) = order.items.map(OrderItem::product)
        .map { it.product.id }
        .toSet()
        .let {
            presenter.isProductsInFavorites.execute(IsProductsInFavorite.Params(it))
                .subscribeOn(presenter.rxSchedulers.io())
                .observeOn(presenter.rxSchedulers.ui())
                .doOnSuccess { ids -> presenter.view.updateCartProducts(ids) }
                .observeOn(presenter.rxSchedulers.io())
        }
        .map { order }
}
