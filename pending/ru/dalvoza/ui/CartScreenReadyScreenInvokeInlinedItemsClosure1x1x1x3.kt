/*
 * Per-index content for the cart rows of a lazy list: it looks up the row at the given index and
 * draws it with CartItemLayout.
 */
package ru.dalvoza.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import kotlin.collections.List
import kotlin.collections.a0_2
import ru.dalvoza.presentation.CartState
import ru.pridano.design.compose.designsystem.cart.BaseCartItemRowState

class CartScreenReadyScreenInvokeInlinedItemsClosure1x1x1x3(private val items: List<BaseCartItemRowState>, private val state: CartState.Ready):
    @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        // p2 is the item index, and items.get throws if it falls outside the list.
        val cart = items.get(p2)
        // Both flags are equality checks against a0_2.E and a0_2.M applied to
        // state.availableCarts, not to items.
        CartItemLayout(cart, cart == a0_2.E(state.availableCarts), cart == a0_2.M(state.availableCarts))
    }
}
