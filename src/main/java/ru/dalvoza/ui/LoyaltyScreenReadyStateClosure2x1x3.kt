/*
 * Builds a transaction key as "id_index", so id 7 at index 3 gives "7_3".
 */
package ru.dalvoza.ui

import ru.dalvoza.presentation.LoyaltyTransactionState

internal object LoyaltyScreenReadyStateClosure2x1x3 : (Int, LoyaltyTransactionState) -> Any {
    override fun invoke(index: Int, item: LoyaltyTransactionState): Any = "${item.id}_$index"
}
