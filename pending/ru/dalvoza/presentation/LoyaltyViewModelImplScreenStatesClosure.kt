package ru.dalvoza.presentation

import androidx.compose.material.k0_2
import bonus.BonusItem
import bonus.BonusStatus
import kotlinx.collections.immutable.toImmutableList
import ru.dalvoza.design.BonusCardViewModel
import ru.dalvoza.domain.LoyaltyBonusStore

/**
 * Converts store state into the state rendered by the bonus card screen.
 */
internal class LoyaltyViewModelImplScreenStatesClosure(
    private val component: LoyaltyViewModelImpl,
) : (LoyaltyBonusStore.BonusState) -> BonusCardState {

    /**
     * Runs with the component as receiver so store, events and formatter resolve against it.
     */
    override operator fun invoke(state: LoyaltyBonusStore.BonusState): BonusCardState =
        with(component) {
            // Maps each store state to one screen state; callbacks send store intents (retry, load
            // more) or component outputs (dismiss, web dialogs).
            when (state) {
                is LoyaltyBonusStore.BonusState.LoadingState -> BonusCardState.Loading

                is LoyaltyBonusStore.BonusState.ErrorState -> BonusCardState.Error(
                    message = state.error,
                    onRetry = {
                        store.accept(LoyaltyBonusStore.BonusIntent.RetryBonusesIntent)
                    }
                )

                is LoyaltyBonusStore.BonusState.ReadyState -> BonusCardState.Ready(
                    currentCard = BonusCardViewModel(
                        number = state.bonusBalance.cards.firstOrNull()?.cardNumber.orEmpty(),
                        balance = state.bonusBalance.balance.toDoubleOrNull() ?: 0.0,
                        amountSpent = null,
                        balanceUpdatedAt = state.bonusBalance.balanceUpdated,
                        isSpending = false,
                        onSave = {},
                        onClose = {
                            events.accept(LoyaltyComponent.Output.Dismissed)
                        }
                    ),

                    upcomingBonuses = listOfNotNull(
                        state.upcomingBonus?.charge?.let { charge ->
                            LoyaltyTransactionState(
                                id = "${charge.bonusId}_charge",
                                title = charge.bonusName,
                                description = charge.bonusDescription,
                                created = charge.createdAt?.toLocalDate()?.let { k0_2.e(it) }.orEmpty(),
                                amount = formatter.formatAmount(charge.amount),
                                date = "",
                                type = charge.status.toTransactionType(),
                            )
                        },
                        state.upcomingBonus?.burnout?.let { burnout ->
                            LoyaltyTransactionState(
                                id = "${burnout.bonusId}_burnout",
                                title = burnout.bonusName,
                                description = burnout.bonusDescription,
                                created = burnout.createdAt?.toLocalDate()?.let { k0_2.e(it) }.orEmpty(),
                                amount = formatter.formatAmount(burnout.amount),
                                date = "",
                                type = LoyaltyTransactionState.TransactionType.Accrual,
                            )
                        },
                    ).toImmutableList(),

                    // Each date group starts with a header row followed by its transactions
                    transactionsByDate = state.bonuses
                        .asSequence()
                        .map { it.toTransaction() }
                        .groupBy { it.created }
                        .flatMap { (created, transactions) ->
                            sequenceOf<BonusHistoryItem>(BonusHistoryItem.Header(created)) +
                                    transactions.map { BonusHistoryItem.TransactionItem(it) }
                        }
                        .toImmutableList(),

                    onMoreAboutLoyaltyProgramClick = {
                        events.accept(
                            LoyaltyComponent.Output.WebViewDialog(
                                url = state.loyaltySettings.aboutUrl,
                            ),
                        )
                    },

                    onTermsOfParticipationClick = {
                        events.accept(
                            LoyaltyComponent.Output.WebViewDialog(
                                url = state.loyaltySettings.termsUrl,
                            ),
                        )
                    },

                    onLoadMore = {
                        store.accept(
                            LoyaltyBonusStore.BonusIntent.LoadMoreBonusesIntent(
                                currentPage = state.page
                            )
                        )
                    }
                )
            }
        }

    /**
     * Transaction history row: "created" carries the formatted transaction date used as the
     * grouping key for date headers, while "date" holds the local-date text, or empty when
     * createdAt is null.
     */
    private fun BonusItem.toTransaction(): LoyaltyTransactionState {
        val date = createdAt?.toLocalDate()?.let { k0_2.e(it) }.orEmpty()

        return LoyaltyTransactionState(
            id = bonusId,
            title = bonusName,
            description = bonusDescription,
            created = component.formatter.getTransactionDate(createdAt),
            amount = component.formatter.formatAmount(amount),
            date = date,
            type = status.toTransactionType(),
        )
    }

    /**
     * Maps bonus status to the row type. Charge shows as Redemption and WriteOff as Expiration;
     * Burnout and Unknown both fall back to Accrual. The when is exhaustive, so a new BonusStatus
     * subtype will not compile until it is mapped here.
     */
    private fun BonusStatus.toTransactionType(): LoyaltyTransactionState.TransactionType = when (this) {
        is BonusStatus.Charge -> LoyaltyTransactionState.TransactionType.Redemption
        is BonusStatus.Burnout, is BonusStatus.Unknown -> LoyaltyTransactionState.TransactionType.Accrual
        is BonusStatus.WriteOff -> LoyaltyTransactionState.TransactionType.Expiration
    }
}
