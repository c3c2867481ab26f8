/*
 * Holds one cart row state and its two position flags so that a recompose scope can call
 * CartItemLayout again with the Composer it is handed.
 */
package ru.dalvoza.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ru.pridano.design.compose.designsystem.cart.BaseCartItemRowState

// Restarts CartItemLayout with the same arguments when its scope is recomposed.
internal class CartScreenCartItemLayoutClosure2(private val cart: BaseCartItemRowState, private val isFirst: Boolean, private val isLast: Boolean, private val changed: Int): Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The p2 flags from the caller are ignored; the captured changed flags, with the lowest
        // bit set, go through updateChangedFlags instead.
        CartItemLayout(cart, isFirst, isLast, p1, updateChangedFlags(changed or 1))
    }
}
