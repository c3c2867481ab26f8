package ru.dalvoza.domain

import kotlinx.coroutines.CoroutineScope

internal class LoyaltyStoreFactoryExecutorImplExecuteIntentClosure(private val intent: LoyaltyBonusStore.BonusIntent, private val state: LoyaltyBonusStore.BonusState, private val executor: LoyaltyStoreFactory.LoyaltyExecutor, private val factory: LoyaltyStoreFactory) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (intent) {
            is LoyaltyBonusStore.BonusIntent.LoadMoreBonusesIntent -> {
                // Paging only extends a loaded list; in loading or error state the intent is
                // dropped.
                if (state !is LoyaltyBonusStore.BonusState.ReadyState) {
                    return;
                }
                // The loading flag is published before the request; a failed page load gives back
                // the state from before it, so the same page can be requested again.
                executor.dispatchMessage(LoyaltyStoreFactory.LoyaltyMessage.StateChanged(state.copy(isLoadingNextPage = true)))
                var bonuses = factory.loyaltyDataSource.getHistory(intent.page + 1);
                if (bonuses is Result2.Success) {
                    // The already loaded items come first, followed by the new page.
                    val allBonuses = state.bonuses + bonuses.data
                    executor.dispatchMessage(
                        LoyaltyStoreFactory.LoyaltyMessage.StateChanged(
                            LoyaltyBonusStore.BonusState.ReadyState(
                                intent.page + 1,
                                state.upcomingBonus,
                                state.bonusBalance,
                                state.loyaltySettings,
                                allBonuses,
                                // A page shorter than the pages before it is the last.
                                bonuses.data.isNotEmpty() && bonuses.data.size >= state.bonuses.size / state.page
                            )
                        )
                    )
                } else {
                    executor.dispatchMessage(LoyaltyStoreFactory.LoyaltyMessage.StateChanged(state))
                }
            }
            is LoyaltyBonusStore.BonusIntent.RetryBonusesIntent -> {
                // Retry applies only from ErrorState: it first restores the state saved before the
                // error, then dispatches Refresh.
                if (state !is LoyaltyBonusStore.BonusState.ErrorState) {
                    return;
                }
                executor.dispatchMessage(LoyaltyStoreFactory.LoyaltyMessage.StateChanged(state.previousState))
                executor.dispatchAction(LoyaltyStoreFactory.LoyaltyAction.Refresh)
            }
            else -> {

            }
        }

    }
}
