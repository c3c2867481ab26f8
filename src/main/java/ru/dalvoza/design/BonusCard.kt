/*
 * Lays out the bonus card as one rounded, clickable column of texts read from a
 * BonusCardViewModel. Optional rows appear only when their fields are set.
 */
package ru.dalvoza.design

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.time.format.DateTimeFormatter
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R

/**
 * The customer's bonus card: its number, the balance (with when it was last updated), the bonus
 * that expires soon, and a link to the card's details when [BonusCardViewModel.needShowMore].
 */
@Composable
fun BonusCard(viewModel: BonusCardViewModel, modifier: Modifier = Modifier) {
    val colors = LocalNewColors.current
    val typography = LocalNewTypography.current
    // Modifier order matters here. clip comes before background so the fill is rounded, and
    // clickable comes before padding so the whole card, padding included, takes the tap.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(colors.brandGreen)
            .clickable(onClick = viewModel.onClick)
            .padding(16.dp)
    ) {
        Text(text = viewModel.cardNumber, style = typography.body2, color = colors.backgroundPrimary)
        // The balance goes through a new MoneyFormatter into the string resource's placeholder.
        Text(
            text = stringResource(R.string.bonus_card_balance, MoneyFormatter().formatNumber(viewModel.balance)),
            style = typography.title3Bold,
            color = colors.backgroundPrimary
        )
        // Without an update time the row is left out rather than shown blank. With one, the time
        // is written as day.month.year and hours:minutes on a 24-hour clock.
        viewModel.balanceLastUpdatedInfo?.let { updated ->
            Text(
                text = stringResource(R.string.bonus_card_updated, updated.format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"))),
                style = typography.body2,
                color = colors.backgroundPrimary
            )
        }
        viewModel.bonusExpiring?.let { Text(text = it, style = typography.body2, color = colors.backgroundPrimary) }
        if (viewModel.needShowMore) {
            // The link has its own clickable inside the card's, so a tap on it goes to onDetails
            // rather than to the card's onClick.
            Text(
                text = stringResource(R.string.bonus_card_details),
                style = typography.body1Medium,
                color = colors.backgroundPrimary,
                modifier = Modifier.padding(top = 8.dp).clickable(onClick = viewModel.onDetails)
            )
        }
    }
}
