/*
 * Turns an (index, transaction) key function into an index-only one by looking up items[index] and
 * passing both to key.
 */
package ru.dalvoza.ui

import ru.dalvoza.presentation.LoyaltyTransactionState

class LoyaltyScreenReadyStateInvokeInlinedItemsIndexedDefaultClosure2x1x1(
    val key: (Int, LoyaltyTransactionState) -> Any,
    val items: List<LoyaltyTransactionState>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(
            index,
            items[index]
        )
    }
}
