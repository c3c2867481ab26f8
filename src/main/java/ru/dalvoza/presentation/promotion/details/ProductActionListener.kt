/*
 * Maps favorite taps on product rows to presenter calls carrying the id of the product at the
 * tapped adapter position.
 */
package ru.dalvoza.presentation.promotion.details

import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.product.ProductDelegate

class ProductActionListener(private val fragment: PromotionFragment) : ProductDelegate.ProductActions.FavoriteActions {
    override fun addToFavorites(position: Int) {
        // The cast fails if the item at this position is null or not a Product.
        val productId = fragment.productsAdapter.differ.getItem(position) as Product
        fragment.presenter.onProductSelected(productId.id)
    }

    override fun removeFromFavorites(position: Int) {
        val productId = fragment.productsAdapter.differ.getItem(position) as Product
        fragment.presenter.onProductLongPressed(productId.id)
    }
}
