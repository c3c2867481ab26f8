package ru.dalvoza.customer.presentation.profile.order.details

import app.navigation.PopToScreen
import navigation.fragmentScreen
import ru.dalvoza.cart.CartProductDelegate
import ru.dalvoza.domain.cart.CartProduct

class ProductClickListener(fragment: OrderDetailsFragment) : CartProductDelegate.OnProductClickListener {
    val fragment: OrderDetailsFragment

    init {
        this.fragment = fragment
    }

    /**
     * Opens the product screen through PopToScreen with false, built from the cart item's product
     * and the product itself.
     */
    override fun onProductClick(item: CartProduct) {
        fragment.findRouter().dispatch(
            PopToScreen(
                fragmentScreen(
                    fragment.productRouter.productScreenFragment(
                        item.cartItem.product,
                        item.product
                    )
                ), false
            )
        )
    }
}
