/*
 * Lazy list item that shows the promo code block of a ready cart by handing
 * state.promoCodeViewState to PromocodesContent, with no layout of its own.
 */
package ru.dalvoza.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.dalvoza.cart.promocodes.PromocodesContent
import ru.dalvoza.presentation.CartState

internal class CartScreenReadyScreenClosure1x1x1x9(private val state: CartState.Ready): @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        PromocodesContent(state.promoCodeViewState)
    }
}
