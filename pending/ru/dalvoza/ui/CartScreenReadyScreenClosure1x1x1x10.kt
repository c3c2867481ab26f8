/*
 * Lazy list item that shows the bonus-spending block of a ready cart, passing
 * state.spendBonusesState unchanged to SpendBonusesContent.
 */
package ru.dalvoza.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import ru.dalvoza.cart.bonus.SpendBonusesContent
import ru.dalvoza.presentation.CartState
import ru.pridano.design.compose.VSpacer

internal class CartScreenReadyScreenClosure1x1x1x10(private val state: CartState.Ready): @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        Column {
            // The spacer is the Column's first child, so the 16 dp gap sits above the bonus
            // content inside this item.
            VSpacer(16.dp)
            SpendBonusesContent(state.spendBonusesState)
        }
    }
}
