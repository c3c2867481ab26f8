/*
 * Draws one bonus-history row by index. items[index] is looked up and placed in a full-width
 * Column with a rectangular color5 background and padding of 6.dp vertical and 16.dp horizontal. A
 * Header shows its date as body1SemiBold text in color13. A TransactionItem shows
 * LoyaltyTransactionItemRow for its bonusState, with the same row layout the plain transaction
 * list uses.
 */
package ru.dalvoza.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.BonusHistoryItem
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography

class LoyaltyScreenReadyStateInvokeInlinedItemsIndexedDefaultClosure2x1x6(
    val items: List<BonusHistoryItem>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Padding sits after background, so the colored fill spans the padded area too.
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
            // Both branches share this Column wrapper and its padding, so headers and transactions
            // line up with each other.
            when ((item)) {
                is BonusHistoryItem.Header -> {
                    Text(
                        text = (item).date,
                        style = LocalNewTypography.current.body1SemiBold,
                        color = LocalNewColors.current
                            .color13,
                    )
                }

                is BonusHistoryItem.TransactionItem -> {
                    LoyaltyTransactionItemRow(
                        state = (item).bonusState,
                    )
                }
            }
        }
    }
}
