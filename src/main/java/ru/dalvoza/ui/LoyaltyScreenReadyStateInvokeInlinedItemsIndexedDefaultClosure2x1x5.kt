/*
 * Returns null for each index after indexing items, so an out-of-range index throws.
 */
package ru.dalvoza.ui

import ru.dalvoza.presentation.BonusHistoryItem

class LoyaltyScreenReadyStateInvokeInlinedItemsIndexedDefaultClosure2x1x5(
    val items: List<BonusHistoryItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
