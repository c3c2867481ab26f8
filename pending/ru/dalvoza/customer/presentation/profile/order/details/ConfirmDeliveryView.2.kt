/*
 * Composes a delivery confirmation block: an attention message padded 16 dp horizontally, then a
 * transparent button with the default icon that calls onConfirmClick, with an 8-unit spacer above
 * each.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.pridano.customer.R
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle
import ru.pridano.design.compose.designsystem.BaseIconType
import ru.pridano.design.compose.designsystem.attentionMessage

@Composable
fun ConfirmDeliveryContent(
    onConfirmClick: () -> Unit,
    hasRemaining: Boolean,
    isMultiple: Boolean
) {
    Box {
        Column {
            VSpacer(size = 8f)
            attentionMessage(
                stringResource(
                    id = if (hasRemaining) {
                        R.string.delivery_confirm_attention_confirm_remaining
                    } else {
                        R.string.delivery_confirm_attention_confirm
                    }
                ),
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            VSpacer(size = 8f)
            BaseButton(
                onClick = onConfirmClick,
                text = stringResource(
                    id = if (!isMultiple && !hasRemaining) {
                        R.string.delivery_confirm_title_single
                    } else {
                        R.string.delivery_confirm_title_multiple
                    }
                ),
                style = BaseButtonStyle.TransparentStyle,
                icon = BaseIconType.Default
            )
        }
    }
}
