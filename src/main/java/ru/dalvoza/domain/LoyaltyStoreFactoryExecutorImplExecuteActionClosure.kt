/*
 * Runs one LoyaltyAction for the loyalty store's executor. Load reads the loyalty program settings
 * from the cached auth config, then requests the first history page, the upcoming bonuses and the
 * balance. It then sends either a Failed message or one StateChanged message with a ReadyState
 * built from all four results. Refresh restarts Load only when the state handed in is
 * LoadingState.
 */
package ru.dalvoza.domain

import bonus.Bonus
import bonus.BonusBalance
import bonus.UpcomingBonus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import ru.dalvoza.domain.auth.LoyaltyProgramSettings as LoyaltyBonusSettings

/**
 * The action and state are fixed when the closure is built, so invoke works on the state as it was
 * then, not on the store's live state.
 */
internal class LoyaltyStoreFactoryExecutorImplExecuteActionClosure(private val action: LoyaltyStoreFactory.LoyaltyAction, private val factory: LoyaltyStoreFactory, private val executor: LoyaltyStoreFactory.LoyaltyExecutor, private val state: LoyaltyBonusStore.BonusState) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when(action){
            is LoyaltyStoreFactory.LoyaltyAction.Load -> {
                val settings: LoyaltyBonusSettings;
                // Any exception, including a failed awaited Single, ends the action with Failed
                // before any loyalty request is made.
                try {
                    val authConfig = factory.authDataSource.getCache()
                    settings = authConfig.await().settings.loyaltyProgramSettings
                }catch (e: Exception){
                    executor.dispatchMessage(LoyaltyStoreFactory.LoyaltyMessage.Failed(e))
                    return;
                }
                // Load always starts from page 1; later pages come from LoadMoreBonusesIntent.
                var currentPage: Int = 1;

                val bonusesResult = factory.loyaltyDataSource.getHistory(currentPage)
                val upcomingBonuses = factory.loyaltyDataSource.getUpcomingBonuses()
                val bonusBalanceResut = factory.loyaltyDataSource.getBalance()

                // Errors are checked in the order history, upcoming, balance, so only the first
                // failure is reported, though all three requests were already made.
                if(bonusesResult is Result2.Error) {
                    executor.dispatchMessage(
                        LoyaltyStoreFactory.LoyaltyMessage.Failed(
                            bonusesResult.throwable
                        )
                    )
                    return;
                }
                if(upcomingBonuses is Result2.Error) {
                    executor.dispatchMessage(
                        LoyaltyStoreFactory.LoyaltyMessage.Failed(
                            upcomingBonuses.throwable
                        )
                    )
                    return;
                }
                if(bonusBalanceResut is Result2.Error){
                    executor.dispatchMessage(LoyaltyStoreFactory.LoyaltyMessage.Failed(bonusBalanceResut.throwable))
                    return;
                }

                val bonuses =
                    (bonusesResult as Result2.Success<List<Bonus>>).data
                val upcomingBonusesInfo =
                    (upcomingBonuses as Result2.Success<UpcomingBonus>).data
                val bonusBalance = (bonusBalanceResut as Result2.Success<BonusBalance>).data

                // hasNextPage is true whenever the first page has any item; an empty first page, 0
                // items, gives false and stops paging.
                val newState =
                    LoyaltyBonusStore.BonusState.ReadyState(
                        page = currentPage,
                        upcomingBonus = upcomingBonusesInfo,
                        bonusBalance = bonusBalance,
                        loyaltySettings = settings,
                        bonuses = bonuses,
                        hasNextPage = bonuses.isNotEmpty()
                    )

                executor.dispatchMessage(LoyaltyStoreFactory.LoyaltyMessage.StateChanged(newState))
            }
            is LoyaltyStoreFactory.LoyaltyAction.Refresh -> {
                // Refresh loads again from LoadingState (a retry restores it); other states stay
                when (state) {
                    is LoyaltyBonusStore.BonusState.LoadingState -> executor.dispatchAction(LoyaltyStoreFactory.LoyaltyAction.Load)
                    is LoyaltyBonusStore.BonusState.ReadyState -> {}
                    is LoyaltyBonusStore.BonusState.ErrorState -> {}
                }
            }
        }
    }
}
