/*
 * Turns an item action click into a product-details request, looking the item up by adapter
 * position and assuming it is a Product.
 */
package ru.dalvoza.favorites.list.details

import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.product.ProductDelegate

class ProductClickListener(private val fragment: FavoriteListDetailsFragment) : ProductDelegate.ProductActions.ItemActions {
    override fun onActionClick(position: Int) {
        fragment.presenter.showProductDetails(fragment.adapterExtension.getItem(position) as Product)
    }
}
