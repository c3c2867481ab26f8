package ru.dalvoza.customer.presentation.profile.order.details

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.pridano.customer.R
import ru.pridano.design.compose.QaPrimaryButton
import ru.dalvoza.presentation.ui.LocalNewColors

/**
 * Displays the delivery confirmation section.
 *
 * @param onClick called when the user clicks the confirm button
 * @param isAnyDeliveryConfirmed true if at least one delivery has been confirmed
 * @param isMultipleDeliveries true if the order contains more than one delivery
 */
@Composable
fun ConfirmDeliveryContent(
    onClick: () -> Unit,
    isAnyDeliveryConfirmed: Boolean,
    isMultipleDeliveries: Boolean
) {
    // Once any delivery is confirmed the button is disabled and shows a done icon instead of
    // acting again.
    Column {
        QaPrimaryButton(
            text = stringResource(id = if (isMultipleDeliveries) R.string.confirmation_multiple_delivery_continue
            else R.string.mkr_comment_receipt_confirmation),
            enabled = !isAnyDeliveryConfirmed,
            onClick = onClick,
            endIcon = {
                if (isAnyDeliveryConfirmed) {
                    // Decorative icon, so the content description is empty and screen readers skip
                    // it.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_im_done),
                        contentDescription = "",
                        // The theme's palette is the light or the dark one, as the system is.
                        tint = LocalNewColors.current.textPrimary,
                    )
                }
            }
        )
    }
}
