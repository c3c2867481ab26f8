/*
 * Shows the seller info popup anchored at the clicked view, but only for a ProductSeller.Full. Any
 * other seller kind makes the click do nothing.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import android.view.View
import ru.dalvoza.cart.CartProductDelegate
import ru.dalvoza.domain.cart.ProductSeller

class SellerClickListener(fragment: OrderDetailsFragment) : CartProductDelegate.OnSellerClickListener {
    val fragment: OrderDetailsFragment

    init {
        this.fragment = fragment
    }

    override fun onSellerClick(v: View, item: ProductSeller) {
        if (item is ProductSeller.Full) {
            fragment.sellerInfoPopup.showSellerInfo(v, item)
        }
    }
}
