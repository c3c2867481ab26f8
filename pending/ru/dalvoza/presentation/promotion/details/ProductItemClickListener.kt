package ru.dalvoza.presentation.promotion.details

import app.navigation.FragmentScreen
import app.navigation.PopToScreen
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.product.ProductDelegate

class ProductItemClickListener(private val fragment: PromotionFragment) : ProductDelegate.ItemClickListener {
    override fun onItemClick(position: Int) {
        // Assumes the item at this position is a Product; any other item type throws
        // ClassCastException.
        val product = fragment.productsAdapter.differ.getItem(position) as Product
        fragment.presenter.trackProductOpened(product)
        // Opens the product screen via PopToScreen, with null as the first argument to create.
        fragment.findRouter().dispatch(
            PopToScreen(
                FragmentScreen(fragment.productRouter.productFragment(null, product)),
                false
            )
        )
    }
}
