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
import ru.dalvoza.presentation.ui.LocalQaNewColors
import ru.dalvoza.presentation.ui.LocalQaNewTypography
import ru.pridano.design.compose.VerticalSpacer
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonType
import ru.pridano.design.compose.designsystem.BaseIconType

/**
 * Stateless update prompt. Both choices are passed to the caller, which decides what updating or
 * postponing does.
 */
@Composable
fun InAppUpdateScreen(
    onUpdateClick: () -> Unit,
    onRejectClick: () -> Unit,
    modifier: Modifier = Modifier
) {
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

        VerticalSpacer(16.dp)

        Text(
            text = stringResource(id = ru.pridano.customer.R.string.main_update_title),
            style = LocalQaNewTypography.current.h2,
            color = LocalQaNewColors.current.textPrimary
        )

        VerticalSpacer(8.dp)

        Text(
            text = stringResource(id = ru.pridano.customer.R.string.main_update_subtitle),
            style = LocalQaNewTypography.current.body1,
            color = LocalQaNewColors.current.textSecondary,
            textAlign = TextAlign.Center
        )

        VerticalSpacer(24.dp)

        BaseButton(
            modifier = Modifier
                .fillMaxWidth(),
            buttonType = BaseButtonType.Primary,
            iconType = BaseIconType.None,
            text = stringResource(id = ru.pridano.customer.R.string.dialog_update),
            onClick = onUpdateClick
        )

        VerticalSpacer(8.dp)

        BaseButton(
            modifier = Modifier
                .fillMaxWidth(),
            buttonType = BaseButtonType.Secondary,
            iconType = BaseIconType.None,
            text = stringResource(id = ru.pridano.customer.R.string.dialog_not_now),
            onClick = onRejectClick
        )
    }
}
