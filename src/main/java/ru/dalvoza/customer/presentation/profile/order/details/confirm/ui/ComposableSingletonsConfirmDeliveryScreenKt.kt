/*
 * Holds one shared composable lambda that renders the delivery confirmation title as Text from
 * string resources.
 */
package ru.dalvoza.customer.presentation.profile.order.details.confirm.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.pridano.customer.R

object ComposableSingletonsConfirmDeliveryScreenKt {
    val `lambda$1955671686`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.delivery_confirm_title),
        )
    }
}
