/*
 * Holds a composable lambda object that lays out a dropdown label next to a chevron icon inside a
 * row with 12 dp horizontal padding. Text and icon colors come from its constructor, so the caller
 * chooses the enabled or disabled look.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.HSpacer

internal class QaDropdownQaDropdownClosure(
    private val textColor: Color,
    private val iconTint: Color,
    private val text: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = text,
                style = LocalNewTypography.current.body2Medium,
                color = textColor,
            )
            // Fixed gap between the label and the chevron; with SpaceBetween in a row that is not
            // given a width, the gap stays at this size.
            HSpacer(8f)
            // The null content description leaves the chevron out of accessibility announcements.
            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_down),
                null,
                tint = iconTint,
            )
        }
    }
}
