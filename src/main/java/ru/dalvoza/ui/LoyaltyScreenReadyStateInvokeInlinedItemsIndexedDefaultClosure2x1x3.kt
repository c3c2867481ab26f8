/*
 * Draws the transaction at a given index as one lazy-list row. It looks up items[index] and wraps
 * LoyaltyTransactionItemRow in a full-width Column with a rectangular color5 background and
 * padding of 6.dp vertical and 16.dp horizontal. The scope argument goes unused.
 */
package ru.dalvoza.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.LoyaltyTransactionState
import ru.dalvoza.presentation.ui.LocalNewColors

class LoyaltyScreenReadyStateInvokeInlinedItemsIndexedDefaultClosure2x1x3(
    val items: List<LoyaltyTransactionState>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Background comes before padding in the modifier chain, so the color5 fill also covers
        // the padded area.
        Column(
            modifier = Modifier
                .background(
                    LocalNewColors.current.color5,
                    shape = RectangleShape
                )
                .fillMaxWidth()
                .padding(
                    vertical = 6.dp,
                    horizontal = 16.dp,
                ),
        ) {
            LoyaltyTransactionItemRow(
                state = item,
            )
        }
    }
}
