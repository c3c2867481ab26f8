/*
 * Lazy list item that shows the order summary of a ready cart, passing state.summaryViewModel and
 * the state.onApplyOrderClick callback to SummaryContent.
 */
package ru.dalvoza.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.CartState
import ru.pridano.design.compose.designsystem.summary.SummaryContent

internal class CartScreenReadyScreenClosure1x1x1x11(private val state: CartState.Ready): @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // This padding is SummaryContent's modifier, so SummaryContent itself applies the 32 dp
        // horizontal and 24 dp vertical inset.
        val customModifier = Modifier.padding(horizontal = 32.dp, vertical = 24.dp)
        SummaryContent(state.summaryViewModel, state.onApplyOrderClick, customModifier)
    }
}
