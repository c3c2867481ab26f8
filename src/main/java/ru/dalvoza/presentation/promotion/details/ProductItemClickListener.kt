/*
 * For a tapped product, first records the opening through the presenter, then dispatches
 * PopToScreen with a product screen built by the fragment's productRouter.
 */
package ru.dalvoza.presentation.promotion.details

import app.navigation.FragmentScreen
import app.navigation.PopToScreen
import ru.dalvoza.domain.catalog.Product

class ProductItemClickListener(private val fragment: PromotionFragment) : (Product) -> Unit {
    override fun invoke(product: Product) {
        fragment.presenter.trackProductOpened(product)
        fragment.findRouter().dispatch(
            PopToScreen(
                FragmentScreen(fragment.productRouter.productFragment(null, product)),
                false
            )
        )
    }
}
