/*
 * Mirrors each favorite change onto the view by passing the product id and its new in-favorite
 * flag to updateFavorite.
 */
package ru.dalvoza.presentation.promotion.details

import ru.dalvoza.domain.catalog.FavoriteChange

internal class PromotionPresenterSubscribeToChangeFavoriteClosure(private val presenter: PromotionPresenter) : (FavoriteChange) -> Unit {
    override fun invoke(change: FavoriteChange) {
        presenter.view.updateFavorite(change.productId, change.inFavorite)
    }
}
