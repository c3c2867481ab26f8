package ru.dalvoza.ui

import androidx.compose.foundation.lazy.LazyListState
import ru.dalvoza.presentation.BonusCardState

/**
 * Whether the item at index `bonusHistoryByDate.size - 10` is among the
 * currently visible items of the list.
 */
internal class LoyaltyScreenReadyStateClosure1x1x1(
    val listState: LazyListState,
    val state: BonusCardState.Ready,
) : () -> Boolean {
    /**
     * With fewer than 10 entries the target index is negative, so no visible item matches and this
     * returns false.
     */
    override fun invoke(): Boolean =
        listState.layoutInfo.visibleItemsInfo
            .any { it.index == state.bonusHistoryByDate.size - 10 }
}
