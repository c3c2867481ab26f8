/*
 * Refreshes a product's favorite mark on the presenter's view from each FavoriteChange event, by
 * product id.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import ru.dalvoza.domain.catalog.FavoriteChange

class OrderDetailsPresenterSubscribeToChangeFavoritesClosure(private val presenter: OrderDetailsPresenter) : (FavoriteChange) -> Unit {
    override fun invoke(event: FavoriteChange) {
        presenter.view.updateProduct(event.productId, event.inFavorite)
    }
}
