/*
 * Builds a history-list key: a Header's date as it is, or a TransactionItem's bonusState id joined
 * to its index as "id_index".
 */
package ru.dalvoza.ui

import ru.dalvoza.presentation.BonusHistoryItem

internal object LoyaltyScreenReadyStateClosure2x1x5 : (Int, BonusHistoryItem) -> Any {
    override fun invoke(index: Int, item: BonusHistoryItem): Any =
        when (item) {
            is BonusHistoryItem.Header -> item.date
            is BonusHistoryItem.TransactionItem -> "${item.bonusState.id}_$index"
        }
}
