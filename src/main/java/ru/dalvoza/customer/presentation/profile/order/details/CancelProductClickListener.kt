/*
 * Passes the product captured at construction to presenter.showCartProduct on a dialog click.
 * Neither the dialog nor the button index i is read, so every button acts the same.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import android.content.DialogInterface
import ru.dalvoza.domain.cart.CartProduct

class CancelProductClickListener(fragment: OrderDetailsFragment, product: CartProduct) : DialogInterface.OnClickListener {
    val fragment: OrderDetailsFragment
    val product: CartProduct

    init {
        this.fragment = fragment
        this.product = product
    }

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        fragment.presenter.showCartProduct(product)
    }
}
