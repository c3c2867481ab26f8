/*
 * Draws the discount breakdown from a screen state: a header with a back button and a title, then
 * a loader, an error with retry, or one row per discount followed by a total row. Amounts are
 * formatted by the given MoneyFormatter and shown with a minus sign in front.
 */
package ru.dalvoza.order.payment.discount_details.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.order.payment.discount_details.presentation.ScreenState
import ru.pridano.customer.R
import ru.pridano.design.compose.QaBackButton
import ru.pridano.design.compose.QaErrorScreenState
import ru.pridano.design.compose.QaLoadingScreenState

/**
 * The discount-details sheet: each discount of the order (its name, how many items it covers and the
 * amount) and the total.
 */
@Composable
fun DiscountDetailsScreen(screenState: ScreenState, onBackClick: () -> Unit, moneyFormatter: MoneyFormatter) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Row {
            QaBackButton(onClick = onBackClick)
            Text(stringResource(R.string.discount_details_title), modifier = Modifier.padding(12.dp))
        }
        // Loading and error replace the whole list. Only Ready draws the rows and the total.
        when (screenState) {
            is ScreenState.Loading -> QaLoadingScreenState(Modifier.fillMaxWidth())
            is ScreenState.Error -> QaErrorScreenState(throwable = screenState.error, onRetryClick = screenState.onRetryClick)
            is ScreenState.Ready -> {
                screenState.discounts.forEach { discount ->
                    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                        // Reads as the name, a multiplication sign and the count, for example
                        // "Promo × 3" for a discount on three items.
                        Text("${discount.name} × ${discount.count}", modifier = Modifier.weight(1f))
                        // The minus sign is added here, in front of the formatted amount, so a
                        // discountPrice of 150 shows as a minus followed by the formatter's 150.
                        Text("−${moneyFormatter.formatPrice(discount.discountPrice)}")
                    }
                }
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                    Text(stringResource(R.string.discount_details_total), modifier = Modifier.weight(1f))
                    // The total is taken from the state's totalDiscountAmount, not summed from the
                    // rows above.
                    Text("−${moneyFormatter.formatPrice(screenState.totalDiscountAmount)}")
                }
            }
        }
    }
}
