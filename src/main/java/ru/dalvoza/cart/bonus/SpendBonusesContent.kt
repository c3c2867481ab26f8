/*
 * Draws a section that lets the user turn bonus spending on or off, built entirely from a
 * SpendBonusesState. An outer full-width column paints the theme background and adds vertical
 * padding. Inside it, a horizontally padded column spaces a title and a bordered row 16dp apart.
 * The row shows a description with the state's amount on one side and a switch on the other. The
 * switch reads isChecked and enabled from the state and passes taps to onCheckedChange, so this
 * code stores no toggle value of its own.
 */
package ru.dalvoza.cart.bonus

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.design.compose.designsystem.BaseSwitch as ToggleSwitch
import ru.pridano.customer.R

@Composable
fun SpendBonusesContent(
    state: SpendBonusesState,
    modifier: Modifier = Modifier,
) {
    // The theme provider above this composable supplies these composition locals, so it decides
    // every color and text style used here.
    val colors = LocalNewColors.current
    val typography = LocalNewTypography.current

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colors.background,
                shape = RectangleShape,
            )
            .padding(
                vertical = 24.dp,
            ),
    ) {
        Column(
            modifier = Modifier
                .padding(
                    horizontal = 16.dp,
                ),
            verticalArrangement = Arrangement.spacedBy(
                space = 16.dp,
            ),
        ) {
            Text(
                text = stringResource(id = R.string.loyalty_program_spend_bonuses_title),
                color = colors.color12,
                style = typography.title2SemiBold,
            )
            // The border comes before the padding, so the rounded outline sits on the outer edge
            // and the 16dp by 13dp padding falls inside it.
            Row(
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = colors.border,
                        shape = RoundedCornerShape(12.dp),
                    )
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp,
                        vertical = 13.dp,
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The text uses color12 when enabled and color13 when disabled, matching the
                // switch's enabled flag below.
                val descriptionColor = if (state.enabled) {
                    colors.color12
                } else {
                    colors.color13
                }
                // state.amount is a String and goes into the resource's format argument as given;
                // for example, "1000" appears unchanged in the text.
                Text(
                    text = stringResource(
                        id = R.string.loyalty_program_spend_bonuses_description,
                        state.amount,
                    ),
                    color = descriptionColor,
                    style = typography.body1Medium,
                )
                // SpaceBetween keeps the 32dp switch at the row's far edge, opposite the
                // description.
                ToggleSwitch(
                    modifier = Modifier
                        .width(32.dp),
                    checked = state.isChecked,
                    onCheckedChange = state.onCheckedChange,
                    enabled = state.enabled,
                )
            }
        }
    }
}
