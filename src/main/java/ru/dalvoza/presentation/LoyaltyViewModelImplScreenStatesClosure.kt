/*
 * Maps bonus store state to the loyalty screen's card state. Loading maps straight to Loading. An
 * error becomes Error, whose retry sends RetryBonusesIntent to the component's store. A ready
 * state becomes Ready, built from the balance, the upcoming charge and burnout, and the bonus
 * history grouped by date. The screen's callbacks either send intents to the store or emit outputs
 * through the component's events. The private helpers turn each bonus into a transaction row and
 * each bonus status into a transaction type.
 */
package ru.dalvoza.presentation

import bonus.Bonus as BonusItem
import bonus.BonusStatus
import java.time.format.DateTimeFormatter
import kotlinx.collections.immutable.toImmutableList
import ru.dalvoza.design.BonusCardViewModel
import ru.dalvoza.domain.LoyaltyBonusStore

/**
 * Keeps the view model component so that invoke can reach its store, events and resourceManager
 * through with(component), and so can the callbacks built there.
 */
internal class LoyaltyViewModelImplScreenStatesClosure(
    private val component: LoyaltyViewModelImpl,
) : (LoyaltyBonusStore.BonusState) -> BonusCardState {

    /**
     * Ready is built from the state passed in now, and its callbacks capture that state. The card
     * number comes from the first card, or is empty if there is none. A balance that does not
     * parse becomes 0.0, so "12.5" gives 12.5 and "abc" gives 0.0. The charge and the burnout each
     * add an upcoming row only when present, giving zero to two rows, and their id suffixes keep
     * the two apart. History is grouped by its created text in first-seen order: dates A, B, A
     * give Header A, items 1 and 3, then Header B, item 2. loadMoreBonuses sends this state's
     * page.
     */
    override operator fun invoke(state: LoyaltyBonusStore.BonusState): BonusCardState =
        with(component) {
            when (state) {
                is LoyaltyBonusStore.BonusState.LoadingState -> BonusCardState.Loading

                is LoyaltyBonusStore.BonusState.ErrorState -> BonusCardState.Error(
                    error = state.error,
                    onRetryClick = {
                        store.accept(LoyaltyBonusStore.BonusIntent.RetryBonusesIntent)
                    }
                )

                is LoyaltyBonusStore.BonusState.ReadyState -> BonusCardState.Ready(
                    bonusCardVm = BonusCardViewModel(
                        cardNumber = state.bonusBalance.cards.firstOrNull()?.number.orEmpty(),
                        balance = state.bonusBalance.balance.toDoubleOrNull() ?: 0.0,
                        bonusExpiring = null,
                        balanceLastUpdatedInfo = state.bonusBalance.balanceUpdated,
                        needShowMore = false,
                        onClick = {},
                        onDetails = {
                            events.tryEmit(LoyaltyComponent.Output.Dismissed)
                        }
                    ),

                    upcomingBonuses = listOfNotNull(
                        state.upcomingBonus?.charge?.let { charge ->
                            LoyaltyTransactionState(
                                id = "${charge.id}_charge",
                                title = charge.name,
                                description = charge.description,
                                created = charge.created?.toLocalDate()?.let { DateTimeFormatter.ofPattern("dd.MM.yyyy").format(it) }.orEmpty(),
                                amount = resourceManager.formatAmount(charge.amount),
                                dateText = "",
                                type = charge.status.toTransactionType(),
                            )
                        },
                        state.upcomingBonus?.burnout?.let { burnout ->
                            LoyaltyTransactionState(
                                id = "${burnout.id}_burnout",
                                title = burnout.name,
                                description = burnout.description,
                                created = burnout.created?.toLocalDate()?.let { DateTimeFormatter.ofPattern("dd.MM.yyyy").format(it) }.orEmpty(),
                                amount = resourceManager.formatAmount(burnout.amount),
                                dateText = "",
                                type = LoyaltyTransactionState.TransactionType.Accrual,
                            )
                        },
                    ).toImmutableList(),

                    // Each date group starts with a header row followed by its transactions
                    bonusHistoryByDate = state.bonuses
                        .asSequence()
                        .map { it.toTransaction() }
                        .groupBy { it.created }
                        .flatMap { (created, transactions) ->
                            sequenceOf<BonusHistoryItem>(BonusHistoryItem.Header(created)) +
                                    transactions.map { BonusHistoryItem.TransactionItem(it) }
                        }
                        .toImmutableList(),

                    onAboutLoyaltyClick = {
                        events.tryEmit(
                            LoyaltyComponent.Output.WebViewDialog(
                                url = state.loyaltySettings.aboutUrl,
                            ),
                        )
                    },

                    onDetailedTermsClick = {
                        events.tryEmit(
                            LoyaltyComponent.Output.WebViewDialog(
                                url = state.loyaltySettings.conditionsUrl,
                            ),
                        )
                    },

                    loadMoreBonuses = {
                        store.accept(
                            LoyaltyBonusStore.BonusIntent.LoadMoreBonusesIntent(
                                page = state.page
                            )
                        )
                    },
                    hasNextPage = state.hasNextPage,
                    isLoadingNextPage = state.isLoadingNextPage,
                )
            }
        }

    /**
     * In history rows, created holds the resource manager's transaction date, which is also the
     * grouping key. dateText holds the dd.MM.yyyy form. Upcoming rows fill these two fields the
     * other way round, leaving dateText empty.
     */
    private fun BonusItem.toTransaction(): LoyaltyTransactionState {
        // A null created gives an empty dateText.
        val date = created?.toLocalDate()?.let { DateTimeFormatter.ofPattern("dd.MM.yyyy").format(it) }.orEmpty()

        return LoyaltyTransactionState(
            id = id,
            title = name,
            description = description,
            created = component.resourceManager.getTransactionDate(created),
            amount = component.resourceManager.formatAmount(amount),
            dateText = date,
            type = status.toTransactionType(),
        )
    }

    /**
     * Charge maps to Redemption, Burnout and Unknown map to Accrual, and WriteOff maps to
     * Expiration. With no else branch, a new BonusStatus subtype stops this from compiling until
     * it is mapped.
     */
    private fun BonusStatus.toTransactionType(): LoyaltyTransactionState.TransactionType = when (this) {
        is BonusStatus.Charge -> LoyaltyTransactionState.TransactionType.Redemption
        is BonusStatus.Burnout, is BonusStatus.Unknown -> LoyaltyTransactionState.TransactionType.Accrual
        is BonusStatus.WriteOff -> LoyaltyTransactionState.TransactionType.Expiration
    }
}
