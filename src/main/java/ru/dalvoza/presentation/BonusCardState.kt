/*
 * Models the three states of the loyalty bonus-card screen: loading, a failure carrying the error
 * and a retry callback, and a ready screen with the card, upcoming bonuses, date-grouped history,
 * click callbacks and paging flags for loading more history.
 */
package ru.dalvoza.presentation

import kotlinx.collections.immutable.ImmutableList as BannerCollection
import ru.dalvoza.design.BonusCardViewModel

sealed interface BonusCardState {
    object Loading : BonusCardState
    data class Error(val error: Throwable, val onRetryClick: () -> Unit) : BonusCardState
    data class Ready(
        val bonusCardVm: BonusCardViewModel,
        val upcomingBonuses: BannerCollection<LoyaltyTransactionState>,
        val bonusHistoryByDate: BannerCollection<BonusHistoryItem>,
        val onAboutLoyaltyClick: () -> Unit,
        val onDetailedTermsClick: () -> Unit,
        val loadMoreBonuses: () -> Unit,
        val hasNextPage: Boolean,
        val isLoadingNextPage: Boolean,
    ) : BonusCardState
}
