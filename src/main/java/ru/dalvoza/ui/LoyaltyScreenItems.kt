/*
 * Builds parts of the loyalty screen: two outlined link buttons, and the rows of the
 * upcoming-bonus and history lists. Both ThresholdItem overloads wrap their content in
 * ThresholdRow, so every row gets the same background and padding. Kotlin picks the overload by
 * the argument's type, LoyaltyTransactionState or BonusHistoryItem.
 */
package ru.dalvoza.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.BonusHistoryItem
import ru.dalvoza.presentation.LoyaltyTransactionState
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle

/** The loyalty screen's two links: about the programme and its detailed terms. */
@Composable
fun DetailedTermsScreen(
    onAboutLoyaltyClick: () -> Unit,
    onDetailedTermsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes on the Column. The two full-width buttons sit 8 dp apart.
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        BaseButton(
            text = stringResource(R.string.loyalty_about_program),
            onClick = onAboutLoyaltyClick,
            modifier = Modifier.fillMaxWidth(),
            style = BaseButtonStyle.OutlinedStyle,
        )
        BaseButton(
            text = stringResource(R.string.loyalty_detailed_terms),
            onClick = onDetailedTermsClick,
            modifier = Modifier.fillMaxWidth(),
            style = BaseButtonStyle.OutlinedStyle,
        )
    }
}

/** An upcoming bonus row of the loyalty screen. */
@Composable
fun ThresholdItem(item: LoyaltyTransactionState) {
    ThresholdRow { LoyaltyTransactionItemRow(state = item) }
}

/** A history row of the loyalty screen: a date header or one transaction. */
@Composable
fun ThresholdItem(item: BonusHistoryItem) {
    ThresholdRow {
        // A Header shows only the date, in body1SemiBold and color13. A TransactionItem reuses the
        // same row composable as the upcoming list, so transactions look alike in both lists.
        when (item) {
            is BonusHistoryItem.Header -> Text(
                text = item.date,
                style = LocalNewTypography.current.body1SemiBold,
                color = LocalNewColors.current.color13,
            )
            is BonusHistoryItem.TransactionItem -> LoyaltyTransactionItemRow(state = item.bonusState)
        }
    }
}

@Composable
private fun ThresholdRow(content: @Composable () -> Unit) {
    // The background is applied before the padding, so the color5 fill also covers the 6 dp
    // vertical and 16 dp horizontal padding.
    Column(
        modifier = Modifier
            .background(LocalNewColors.current.color5, shape = RectangleShape)
            .fillMaxWidth()
            .padding(vertical = 6.dp, horizontal = 16.dp),
    ) { content() }
}
