/*
 * Receives product-row actions from CartProductDelegate and maps two of them to favorites calls on
 * the fragment's presenter. Save adds the product and remove removes it, each keyed by
 * item.product.id. Only onSave and onRemove reach the presenter.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import ru.dalvoza.cart.CartItem
import ru.dalvoza.cart.CartProductDelegate
import ru.dalvoza.domain.cart.CartProduct

class ProductActionListener(fragment: OrderDetailsFragment) : CartProductDelegate.OnProductActionListener {
    val fragment: OrderDetailsFragment

    init {
        this.fragment = fragment
    }

    override fun onDecrease(item: CartProduct) {
    }

    override fun onIncrease(item: CartProduct) {
    }

    override fun onOther(item: CartItem) {
    }

    override fun onRemove(item: CartProduct) {
        fragment.presenter.removeFavoriteProduct(item.product.id)
    }

    override fun onSave(item: CartProduct) {
        fragment.presenter.addFavoriteProduct(item.product.id)
    }
}
