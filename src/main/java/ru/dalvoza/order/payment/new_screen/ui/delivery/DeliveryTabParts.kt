package ru.dalvoza.order.payment.new_screen.ui.delivery

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle

/** The courier row's description on the delivery tab: whether the courier takes this cart. */
@Composable
internal fun deliveryMethodLabel(isDeliveryAvailable: Boolean): String = stringResource(
    if (isDeliveryAvailable) R.string.select_delivery_method_courier_available else R.string.select_delivery_method_courier_unavailable
)

/** The delivery tab's address button: [text], with [icon] before it when there is one. */
@Composable
internal fun SelectButton(icon: (@Composable () -> Unit)?, text: String, onClick: () -> Unit) =
    BaseButton(text = text, onClick = onClick, modifier = Modifier.fillMaxWidth(), style = BaseButtonStyle.TransparentStyle, itemIcon = icon)
