package ru.dalvoza.design

import java.time.LocalDateTime

/**
 * What a bonus card shows: the card number, the balance and when it was last updated, the bonus
 * that expires soon, and the callbacks of the card and of its details link.
 */
data class BonusCardViewModel(
    val cardNumber: String,
    val balance: Double,
    val bonusExpiring: String?,
    val balanceLastUpdatedInfo: LocalDateTime?,
    val needShowMore: Boolean,
    val onClick: () -> Unit,
    val onDetails: () -> Unit,
)
