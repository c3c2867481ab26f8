/*
 * Holds ready-made composable lambdas for the loyalty program screen as static fields, so callers
 * pass the same instance each time instead of building a new lambda. The title and the two section
 * headers resolve their strings through stringResource and read typography and colors from
 * LocalNewTypography and LocalNewColors, so they must run inside a composition that provides
 * these. The header lambdas have a LazyItemScope receiver, so they fit as item content of a lazy
 * list. lambda-4 passes LoyaltyScreen a BonusCardState.Ready built from sample transactions: one
 * upcoming bonus, and a history list in which Header entries split the TransactionItem rows into
 * two groups, with every callback a no-op.
 */
package ru.dalvoza.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import kotlinx.collections.immutable.persistentListOf
import ru.dalvoza.design.fakeBonusCardVm
import ru.dalvoza.presentation.BonusCardState
import ru.dalvoza.presentation.BonusHistoryItem
import ru.dalvoza.presentation.LoyaltyTransactionSamples
import ru.dalvoza.presentation.LoyaltyTransactionState
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R

/**
 * Composable lambdas shared by the loyalty program screen.
 */
object ComposableSingletonsLoyaltyScreenKt {
    /**
     * Renders the screen title. The text comes from R.string.loyalty_program_title in the current
     * locale. Its title3Medium style and color12 are read from the composition locals at the
     * moment this lambda runs, so a different provider above the call site changes how it looks.
     */
    @JvmField
    val `lambda-1`: @Composable () -> Unit = {
        val title: String = stringResource(id = R.string.loyalty_program_title)

        Text(
            text = title,
            style = LocalNewTypography.current.title3Medium,
            color = LocalNewColors.current.color12
        )
    }

    /**
     * Header for the upcoming bonus section. The body never uses the LazyItemScope receiver; it
     * only lets the lambda be handed straight to a lazy list item, and SectionHeader receives just
     * the resolved title string.
     */
    @JvmField
    val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(title = stringResource(id = R.string.loyalty_program_upcoming_bonus))
    }

    /**
     * Built the same way as lambda-2 and differs only in the string resource, so any change to
     * SectionHeader affects both section headers alike.
     */
    @JvmField
    val `lambda-3`: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(title = stringResource(id = R.string.loyalty_program_transaction_history))
    }

    // Preview content filled with sample data
    @JvmField
    val `lambda-4`: @Composable () -> Unit = {
        LoyaltyScreen(
            onBackClick = { },
            viewState = BonusCardState.Ready(
                bonusCardVm = fakeBonusCardVm(),
                upcomingBonus = persistentListOf(
                    LoyaltyTransactionSamples.sampleTransaction(),
                ),
                bonusHistory = persistentListOf(
                    BonusHistoryItem.Header("Август"),
                    BonusHistoryItem.TransactionItem(
                        LoyaltyTransactionSamples.sampleTransaction().copy(
                            id = "",
                            title = "День Рождения Блеск",
                            description = "Действуют с 15.12.23",
                            created = "11.07.11",
                            amount = "+1000",
                            dateText = "date",
                            type = LoyaltyTransactionState.TransactionType.Redemption,
                        )
                    ),
                    BonusHistoryItem.TransactionItem(
                        LoyaltyTransactionSamples.sampleTransaction(),
                    ),
                    BonusHistoryItem.TransactionItem(
                        LoyaltyTransactionSamples.sampleTransaction(),
                    ),
                    BonusHistoryItem.Header("Июль"),
                    BonusHistoryItem.TransactionItem(
                        LoyaltyTransactionSamples.sampleTransaction(),
                    ),
                    BonusHistoryItem.TransactionItem(
                        LoyaltyTransactionSamples.sampleTransaction(),
                    ),
                    BonusHistoryItem.TransactionItem(
                        LoyaltyTransactionSamples.sampleTransaction(),
                    ),
                    BonusHistoryItem.TransactionItem(
                        LoyaltyTransactionSamples.sampleTransaction(),
                    ),
                    BonusHistoryItem.TransactionItem(
                        LoyaltyTransactionSamples.sampleTransaction(),
                    ),
                    BonusHistoryItem.TransactionItem(
                        LoyaltyTransactionSamples.sampleTransaction(),
                    ),
                    BonusHistoryItem.TransactionItem(
                        LoyaltyTransactionSamples.sampleTransaction(),
                    ),
                    BonusHistoryItem.TransactionItem(
                        LoyaltyTransactionSamples.sampleTransaction(),
                    ),
                    BonusHistoryItem.TransactionItem(
                        LoyaltyTransactionSamples.sampleTransaction(),
                    ),
                    BonusHistoryItem.TransactionItem(
                        LoyaltyTransactionSamples.sampleTransaction(),
                    ),
                    BonusHistoryItem.TransactionItem(
                        LoyaltyTransactionSamples.sampleTransaction(),
                    ),
                    BonusHistoryItem.TransactionItem(
                        LoyaltyTransactionSamples.sampleTransaction(),
                    ),
                ),
                onHowToUseBonusesClick = { },
                onHistoryItemClick = { },
                onSetGroupDateClick = { }
            )
        )
    }
}
