/*
 * Draws the body of the notification permission prompt as a column with centred children: an
 * illustration, a title, a centred description, then two full-width buttons. It keeps no state,
 * and each click goes straight to the matching caller callback, so the caller decides what
 * allowing or cancelling does.
 */
package ru.dalvoza.customer.presentation.notification.permission

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle
import ru.pridano.design.compose.designsystem.BaseIconType

/**
 * The modifier applies only to the outer column, so callers cannot resize the buttons through it
 * because the buttons take their own fillMaxWidth modifier.
 */
@Composable
fun NotificationPermissionsDialogContent(
    onAllowClick: () -> Unit,
    onCancelClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription marks the picture as decorative, so accessibility services
        // skip it.
        Image(
            painter = painterResource(R.drawable.ic_notification_dialog_pic),
            contentDescription = null,
        )
        VSpacer(16.dp)
        Text(
            text = stringResource(R.string.notification_permission_title),
            style = LocalNewTypography.current.title3Medium,
        )
        VSpacer(8.dp)
        // Only the description sets centred text alignment, because without it wrapped lines would
        // start-align even though the column centres the block.
        Text(
            text = stringResource(R.string.notification_permission_description),
            color = LocalNewColors.current.color13,
            textAlign = TextAlign.Center,
            style = LocalNewTypography.current.body1,
        )
        VSpacer(24.dp)
        // The filled style makes allow the primary action, and cancel below it uses the
        // transparent style.
        BaseButton(
            style = BaseButtonStyle.FilledStyle,
            iconType = BaseIconType.FirstIconType,
            onClick = onAllowClick,
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.notification_permission_button_allow),
        )
        VSpacer(4.dp)
        BaseButton(
            style = BaseButtonStyle.TransparentStyle,
            iconType = BaseIconType.FirstIconType,
            onClick = onCancelClick,
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.notification_permission_button_cancel),
        )
        // This spacing keeps the cancel button clear of the lower edge of the sheet.
        VSpacer(24.dp)
    }
}
