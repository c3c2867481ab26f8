/*
 * Lays out the region confirmation sheet as a full-width column with 24 dp side padding and
 * centered children. It shows a headline formatted with the region's name, an explanatory line,
 * and two full-width buttons. The filled button calls onAccept and the transparent one calls
 * onDecline. The composable keeps no state and leaves both outcomes to its caller. Spacers of 8,
 * 24 and 4 dp separate the headline, the body text, and each button.
 */
@file:JvmName("RegionCheckScreenKt")

package ru.dalvoza.shops.dialogs.region

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.dalvoza.domain.auth.Region
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle
import ru.pridano.design.compose.designsystem.BaseIconType

@Composable
fun regionCheckScreen(
    region: Region,
    onAccept: () -> Unit,
    onDecline: () -> Unit,
    modifier: Modifier = Modifier,
) {

    Column(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // region.name fills the format argument of shops_is_your_city. The headline is
        // center-aligned so wrapped lines match the column's centering.
        Text(
            text = stringResource(
                id = R.string.shops_is_your_city,
                region.name
            ),
            color = LocalNewColors.current.color12,
            textAlign = TextAlign.Center,
            style = LocalNewTypography.current.h1,
        )
        VSpacer(8.dp)
        // This Text sets no textAlign, so the column centers the block but wrapped lines keep the
        // default alignment.
        Text(
            text = stringResource(
                id = R.string.shops_show_closest
            ),
            color = LocalNewColors.current.color13,
            style = LocalNewTypography.current.bodyRegular
        )
        // The 24 dp gap sets the buttons apart from the text, three times the 8 dp between the two
        // texts.
        VSpacer(24.dp)
        // Yes
        BaseButton(
            style = BaseButtonStyle.FilledStyle,
            iconType = BaseIconType.FirstIconType,
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(R.string.dialog_yes_still),
            onClick = onAccept
        )
        VSpacer(4.dp)
        // The decline button has the same icon type and full width as the accept button. Only the
        // style differs, and the click goes straight to onDecline.
        BaseButton(
            style = BaseButtonStyle.TransparentStyle,
            iconType = BaseIconType.FirstIconType,
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(R.string.dialog_no_change),
            onClick = onDecline,
        )
    }

}
