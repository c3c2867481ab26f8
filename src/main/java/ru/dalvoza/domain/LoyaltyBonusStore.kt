/*
 * Declares the MVIKotlin store contract for loyalty bonuses: retry and load-more intents, a
 * loading, ready or error state, and a single empty label.
 */
package ru.dalvoza.domain

import bonus.Bonus
import bonus.BonusBalance
import bonus.UpcomingBonus
import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.domain.auth.LoyaltyProgramSettings

interface LoyaltyBonusStore : Store<LoyaltyBonusStore.BonusIntent, LoyaltyBonusStore.BonusState, LoyaltyBonusStore.BonusLabel> {

    sealed interface BonusIntent {
        object RetryBonusesIntent : BonusIntent
        data class LoadMoreBonusesIntent(val page: Int) : BonusIntent
    }

    sealed interface BonusState {

        object LoadingState : BonusState

        /**
         * Holds the current page together with every bonus loaded so far.
         * hasNextPage tells whether another page may follow; isLoadingNextPage marks a page in flight.
         */
        data class ReadyState(
            val page: Int,
            val upcomingBonus: UpcomingBonus?,
            val bonusBalance: BonusBalance,
            val loyaltySettings: LoyaltyProgramSettings,
            val bonuses: List<Bonus>,
            val hasNextPage: Boolean,
            val isLoadingNextPage: Boolean = false,
        ) : BonusState

        /**
         * Holds the state that was current before the failure next to the error itself. Since that
         * state is any BonusState, errors may nest.
         */
        data class ErrorState(
            val previousState: BonusState,
            val error: Throwable
        ) : BonusState
    }

    sealed interface BonusLabel {
        object BonusLabelNone : BonusLabel
    }
}
