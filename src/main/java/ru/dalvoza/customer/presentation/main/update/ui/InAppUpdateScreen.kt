/*
 * Shows a fixed, centred update prompt: an illustration, a title, a centred subtitle and two
 * full-width buttons, with all text taken from string resources. The screen holds no state. Both
 * taps go straight to the caller's callbacks, so the caller decides what updating or declining
 * actually does.
 */
package ru.dalvoza.customer.presentation.main.update.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle
import ru.pridano.design.compose.designsystem.BaseIconType

@Composable
fun InAppUpdateScreen(
    onUpdateClick: () -> Unit,
    onRejectClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied first, then full width and asymmetric padding (24dp at the
    // sides and bottom, 16dp at the top), so callers can add to the layout but cannot remove this
    // padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Image(
            modifier = Modifier
                .size(108.dp),
            painter = painterResource(ru.pridano.customer.R.drawable.ic_app_update),
            contentDescription = ""
        )

        VSpacer(16.dp)

        // Unlike the subtitle below, the title sets no textAlign, so a title that wraps onto two
        // lines stays start-aligned inside the centred column.
        Text(
            text = stringResource(id = ru.pridano.customer.R.string.main_update_title),
            style = LocalNewTypography.current.title2SemiBold,
            color = LocalNewColors.current.DarkText
        )

        VSpacer(8.dp)

        Text(
            text = stringResource(id = ru.pridano.customer.R.string.main_update_subtitle),
            style = LocalNewTypography.current.body1,
            color = LocalNewColors.current.Secondary,
            textAlign = TextAlign.Center
        )

        VSpacer(24.dp)

        // The filled button is the primary action and passes onUpdateClick through unchanged, so
        // each tap calls it once with no debounce here.
        BaseButton(
            modifier = Modifier
                .fillMaxWidth(),
            style = BaseButtonStyle.FilledStyle,
            iconType = BaseIconType.FirstIconType,
            text = stringResource(id = ru.pridano.customer.R.string.dialog_update),
            onClick = onUpdateClick
        )

        VSpacer(8.dp)

        // The transparent-style button is the secondary "not now" action and forwards taps to
        // onRejectClick.
        BaseButton(
            modifier = Modifier
                .fillMaxWidth(),
            style = BaseButtonStyle.TransparentStyle,
            iconType = BaseIconType.FirstIconType,
            text = stringResource(id = ru.pridano.customer.R.string.dialog_not_now),
            onClick = onRejectClick
        )
    }
}
