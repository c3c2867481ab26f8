/*
 * Rows of the bonus history list: a date header or one transaction.
 */
package ru.dalvoza.presentation

sealed class BonusHistoryItem {
    data class Header(
        val date: String,
    ) : BonusHistoryItem()

    data class TransactionItem(
        val bonusState: LoyaltyTransactionState,
    ) : BonusHistoryItem()
}
