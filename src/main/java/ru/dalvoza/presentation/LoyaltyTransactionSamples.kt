/*
 * Builds one fixed redemption transaction with literal texts, usable as sample data wherever a
 * LoyaltyTransactionState is needed.
 */
package ru.dalvoza.presentation

fun sampleTransaction(): LoyaltyTransactionState =
    LoyaltyTransactionState(
        id = "",
        title = "День Рождения Магазина",
        description = "Действуют с 15.12.23",
        created = "11.07.11",
        amount = "-10000",
        dateText = "date",
        type = LoyaltyTransactionState.TransactionType.Redemption,
    )
