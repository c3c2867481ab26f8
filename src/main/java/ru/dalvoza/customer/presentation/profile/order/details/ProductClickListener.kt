/*
 * Navigates from an order's product row to that product's screen through the fragment's router.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import ru.dalvoza.cart.CartProductDelegate
import ru.dalvoza.domain.cart.CartProduct

class ProductClickListener(fragment: OrderDetailsFragment) : CartProductDelegate.OnProductClickListener {
    val fragment: OrderDetailsFragment

    init {
        this.fragment = fragment
    }

    /**
     * Opens the product screen through PopToScreen with false, built from the product
     * of the row.
     */
    override fun onProductClick(item: CartProduct) {
        // productFragment receives null as its first argument, plus the row's product. Its result
        // is wrapped by fragmentScreen and dispatched to the router returned by findRouter.
        fragment.findRouter().dispatch(
            PopToScreen(
                fragment.productRouter.productFragment(
                    null,
                    item.product
                ).fragmentScreen(), false
            )
        )
    }
}
