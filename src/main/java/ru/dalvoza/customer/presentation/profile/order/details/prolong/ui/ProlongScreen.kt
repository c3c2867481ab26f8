/*
 * Chooses one of three layouts from the model's subtype: the shared loading screen, the shared
 * error screen with the model's retry handler, or the ready sheet. The ready sheet lists
 * prolongTimeList as radio rows and keeps no selection of its own. The selected row is whichever
 * item equals model.selectedItem, and every tap goes to onProlongTimeClick, so the selection only
 * changes when the caller supplies a new model.
 */
package ru.dalvoza.customer.presentation.profile.order.details.prolong.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation.ProlongScreenModel
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.QaErrorScreenState
import ru.pridano.design.compose.QaLoadingScreenState
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.BaseButton

/**
 * The prolong sheet: the ways to keep the order longer, one of them selected, and the button that
 * prolongs the order the selected way.
 */
@Composable
fun ProlongScreen(model: ProlongScreenModel) {
    when (model) {
        is ProlongScreenModel.LoadingModel -> QaLoadingScreenState()
        is ProlongScreenModel.Error -> QaErrorScreenState(throwable = model.error, onRetryClick = model.onRetryClick)
        is ProlongScreenModel.Ready -> Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            // The title and the button use the same string resource.
            Text(
                text = stringResource(R.string.order_details_extend),
                style = LocalNewTypography.current.title3Bold,
                color = LocalNewColors.current.textPrimary,
            )
            VSpacer(16.dp)
            // Rows follow the list's order; an empty list leaves just the title and the button.
            model.prolongTimeList.forEach { item ->
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { model.onProlongTimeClick(item) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Selection is by equality, so two equal items would both show as selected.
                    // The radio's own onClick repeats the row's handler, so a tap on either one
                    // does the same thing.
                    RadioButton(selected = item == model.selectedItem, onClick = { model.onProlongTimeClick(item) })
                    Column {
                        Text(text = item.label, color = LocalNewColors.current.textPrimary)
                        Text(text = item.description, color = LocalNewColors.current.textSecondary)
                    }
                }
            }
            VSpacer(16.dp)
            // Sends model.selectedItem as this model holds it, so a tap before any change prolongs
            // with whatever item the model already had selected.
            BaseButton(
                text = stringResource(R.string.order_details_extend),
                onClick = { model.onProlongOrder(model.selectedItem) },
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
