/*
 * Turns each bonus store label into a flow of component outputs. The only label, BonusLabelNone,
 * becomes a one-item flow that emits Closed.
 */
package ru.dalvoza.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import ru.dalvoza.domain.LoyaltyBonusStore

internal class LoyaltyViewModelImplLabelsClosure :
    suspend (LoyaltyBonusStore.BonusLabel) -> Flow<LoyaltyComponent.Output> {

    override suspend fun invoke(bonusLabel: LoyaltyBonusStore.BonusLabel): Flow<LoyaltyComponent.Output> =
        when (bonusLabel) {
            LoyaltyBonusStore.BonusLabel.BonusLabelNone -> listOf(LoyaltyComponent.Output.Closed).asFlow()
        }
}
