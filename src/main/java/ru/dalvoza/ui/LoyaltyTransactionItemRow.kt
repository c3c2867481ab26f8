/*
 * Draws one loyalty transaction as a full-width row with three parts: an icon on a faint rounded
 * backdrop, a weighted title and description column, and a right-aligned amount and date column. A
 * single when on the transaction type picks both the icon and the amount's text color, so the
 * amount color follows the type. All colors and text styles come from QaTheme.newColors and
 * QaTheme.newTypography.
 */
package ru.dalvoza.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.LoyaltyTransactionState
import ru.dalvoza.presentation.LoyaltyTransactionState.TransactionType
import ru.dalvoza.presentation.ui.QaTheme
import ru.pridano.customer.R

@Composable
fun LoyaltyTransactionItemRow(
  state: LoyaltyTransactionState,
  modifier: Modifier = Modifier,
) {
  // This when has no else branch, so each new TransactionType needs its own branch here. Only
  // Redemption colors the amount brandGreen; Accrual and Expiration both use textSecondary.
  val (iconPainter, iconColor) = when (state.type) {
    is TransactionType.Accrual -> painterResource(id = R.drawable.ic_flame_nonsolid) to QaTheme.newColors.textSecondary
    is TransactionType.Expiration -> painterResource(id = R.drawable.ic_coins_minus) to QaTheme.newColors.textSecondary
    is TransactionType.Redemption -> painterResource(id = R.drawable.ic_coins_plus) to QaTheme.newColors.brandGreen
  }

  Row(
    modifier = modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.spacedBy(12.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The icon has no content description, so accessibility services skip it. Background comes
    // before padding, so the 11 dp padding sits inside the 8 dp rounded tinted shape. The tint
    // replaces the painter's own colors with textPrimary.
    Icon(
      painter = iconPainter,
      contentDescription = null,
      modifier = Modifier
        .background(
          color = QaTheme.newColors.iconBackground.copy(alpha = 0.03f),
          shape = RoundedCornerShape(8.dp),
        )
        .padding(11.dp),
      tint = QaTheme.newColors.textPrimary,
    )
    
    // weight(1f) gives this column all the width left after the icon and the trailing column, so
    // long text is squeezed here instead of pushing the amount off the row.
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.spacedBy(2.dp),
      horizontalAlignment = Alignment.Start,
    ) {
      Text(
        text = state.title,
        color = QaTheme.newColors.textHeading,
        style = QaTheme.newTypography.subtitle1,
      )
      Text(
        text = state.description,
        color = QaTheme.newColors.textTertiary,
        style = QaTheme.newTypography.caption,
      )
    }

    // This column has no weight, so it keeps its natural width, and End alignment lines up the
    // amount and the date on the right.
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.End,
    ) {
      // iconColor is used only here: it colors this amount text and never the icon.
      Text(
        text = state.amount,
        color = iconColor,
        style = QaTheme.newTypography.body1,
      )
      Text(
        text = state.dateText,
        color = QaTheme.newColors.textTertiary,
        style = QaTheme.newTypography.captionSmall,
      )
    }
  }
}
