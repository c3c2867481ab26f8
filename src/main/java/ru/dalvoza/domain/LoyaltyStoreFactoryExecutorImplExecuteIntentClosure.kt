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
                // A failed page load dispatches nothing, so the current state and page stay as
                // they were and the same page can be requested again.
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
                                allBonuses
                            )
                        )
                    )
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
