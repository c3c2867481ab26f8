package ru.dalvoza.presentation.product

import ru.dalvoza.domain.catalog.FavoriteChange

internal class ProductPresenterSubscribeToChangeFavoriteClosure constructor(private val presenter: ProductPresenter) : (FavoriteChange) -> Unit {

    override fun invoke(change: FavoriteChange) {
        // The product is read on every change, including changes for other products.
        val isCurrentProduct = change.productId == presenter.product.id
        val inFavorite = change.inFavorite
        if (isCurrentProduct) {
            // Only the current product's favorite state drives this visibility.
            presenter.view.setVideoVisible(inFavorite)
        }
        // Marks the item for every change, so related product lists stay in sync.
        presenter.view.setItemMarked(change.productId, inFavorite)
    }
}
