/*
 * Lazy list item that shows a ready cart's minimum-order-price title as an attention message on
 * the block background.
 */
package ru.dalvoza.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalQaNewColors
import ru.dalvoza.presentation.CartState
import ru.pridano.design.compose.designsystem.attentionMessage

internal class CartScreenReadyScreenClosure1x1x1x1(private val state: CartState.Ready): @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        val text = state.minPriceForOrderTitle
        // isNullOrEmpty treats a null title and an empty title alike, so in both cases the item
        // emits no UI at all.
        if (!text.isNullOrEmpty()) {
            // The background comes before both paddings, so the 16 dp side insets and the 24 dp
            // top inset are painted with the block background.
            attentionMessage(Modifier.background(LocalQaNewColors.current.blockBackground, RectangleShape).padding(horizontal = 16.dp).padding(top = 24.dp), text)
        }
    }
}
