/*
 * Turns the (index, item) key function into an index-only one by passing items[index] along with
 * the index.
 */
package ru.dalvoza.ui

import ru.dalvoza.presentation.BonusHistoryItem

class LoyaltyScreenReadyStateInvokeInlinedItemsIndexedDefaultClosure2x1x4(
    val key: (Int, BonusHistoryItem) -> Any,
    val items: List<BonusHistoryItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(
            index,
            items[index]
        )
    }
}
