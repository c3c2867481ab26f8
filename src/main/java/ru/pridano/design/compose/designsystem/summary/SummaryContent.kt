/*
 * Renders a SummaryViewModel as label–value rows followed by the confirm button. Each row is a
 * private SummaryRow that pushes its title and value to opposite edges. The discount rows appear
 * only when their text is non-empty, so the view model's formatting alone decides which rows show.
 * Both button variants share onApplyClick and the same enabled flag.
 */
package ru.pridano.design.compose.designsystem.summary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.BaseButton

/**
 * The summary block: the items' price, each discount that is not empty, the total and the confirm
 * button, which calls [onApplyClick] while [SummaryViewModel.isButtonEnabled].
 */
@Composable
fun SummaryContent(
    summary: SummaryViewModel,
    onApplyClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val typography = LocalNewTypography.current
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The products label is a plural resource that is selected by productsCount and also gets
        // it as its format argument. A count of 2 picks the form for two and puts 2 into the text.
        SummaryRow(
            pluralStringResource(R.plurals.summary_products, summary.productsCount, summary.productsCount),
            summary.productsPrice,
            typography.body1,
        )
        if (summary.itemsDiscount.isNotEmpty()) {
            SummaryRow(stringResource(R.string.summary_items_discount), summary.itemsDiscount, typography.body1)
        }
        // paymentDiscount is the only nullable amount, so either null or empty hides its row.
        if (!summary.paymentDiscount.isNullOrEmpty()) {
            SummaryRow(stringResource(R.string.summary_payment_discount), summary.paymentDiscount, typography.body1)
        }
        if (summary.promoDiscount.isNotEmpty()) {
            SummaryRow(stringResource(R.string.summary_promo_discount), summary.promoDiscount, typography.body1)
        }
        if (summary.bonusDiscount.isNotEmpty()) {
            SummaryRow(stringResource(R.string.summary_bonus_discount), summary.bonusDiscount, typography.body1)
        }
        // The total uses the bold title style, which sets it apart from the body rows above it.
        SummaryRow(stringResource(R.string.summary_total), summary.total, typography.title3Bold)
        VSpacer(8.dp)
        // isSberPay swaps the plain button for SberPayButton. The subtitle text is used only by
        // the plain button.
        if (summary.isSberPay) {
            SberPayButton(Modifier.fillMaxWidth(), summary.isButtonEnabled, onApplyClick)
        } else {
            BaseButton(
                text = summary.subtitle,
                onClick = onApplyClick,
                modifier = Modifier.fillMaxWidth(),
                enabled = summary.isButtonEnabled,
            )
        }
    }
}

@Composable
private fun SummaryRow(title: String, value: String, style: TextStyle) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = title, style = style, color = LocalNewColors.current.textPrimary)
        Text(text = value, style = style, color = LocalNewColors.current.textPrimary)
    }
}
