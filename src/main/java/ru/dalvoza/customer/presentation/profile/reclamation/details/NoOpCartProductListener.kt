/*
 * Every overridden callback here has an empty body, so a list built with this listener ignores
 * item clicks, removals, quantity increases and decreases, and cart item clicks.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import ru.dalvoza.cart.CartItem
import ru.dalvoza.cart.CartProductDelegate
import ru.dalvoza.domain.cart.CartProduct

class NoOpCartProductListener : CartProductDelegate.Listener {
  override fun onItemClick(item: CartProduct) {
    // No op
  }

  override fun onItemRemove(item: CartProduct) {
    // No op
  }

  override fun onItemIncrease(item: CartProduct) {
    // No op
  }

  override fun onItemDecrease(item: CartProduct) {
    // No op
  }

  override fun onCartItemClick(item: CartItem) {
    // No op
  }
}
