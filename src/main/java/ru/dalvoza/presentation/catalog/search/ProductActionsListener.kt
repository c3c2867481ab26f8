/*
 * Connects the product card's action button to the presenter by looking up the clicked row in the
 * fragment's adapter.
 */
package ru.dalvoza.presentation.catalog.search

import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.product.ProductDelegate

/**
 * The search results' product card buttons: the details button opens the product's card.
 */
class ProductActionsListener(private val fragment: SearchFragment) : ProductDelegate.ProductActions.ItemActions {
    override fun onActionClick(position: Int) {
        // The position must index a Product in productAdapter.items; any other item type at that
        // position fails the cast.
        fragment.presenter.onProductClick(fragment.productAdapter.items[position] as Product)
    }
}
