/*
 * Returns null for every index after reading items[index], which throws if index is out of range.
 */
package ru.dalvoza.ui

import ru.dalvoza.presentation.LoyaltyTransactionState

class LoyaltyScreenReadyStateInvokeInlinedItemsIndexedDefaultClosure2x1x2(
    val items: List<LoyaltyTransactionState>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
