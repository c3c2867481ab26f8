/*
 * Composes the delivery block from DeliveryMethodsViewModel. Three rows (courier, pickup point,
 * shop) take their active, enabled and description values from the selected DeliveryState2, and a
 * button to change the address follows them. Clicks go straight to the callbacks, and nothing here
 * holds state.
 */
package ru.dalvoza.order.payment.new_screen.ui.delivery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.delivery2.DeliveryMethodsViewModel
import app.delivery2.DeliveryMode
import app.delivery2.DeliveryState2
import app.delivery2.DeliveryType2
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle
import ru.pridano.design.compose.designsystem.errorMessage

/**
 * The order's delivery: courier (the standard tab), a pickup point or a shop (the pickup tab), the chosen
 * address, pickup point or shop, and the delivery error.
 */
@Composable
internal fun DeliveryMethodContent(
    deliveryMethods: DeliveryMethodsViewModel,
    onDeliveryTypeClick: (DeliveryType2) -> Unit,
    onSectionClick: (DeliveryMode) -> Unit,
    onChangeAddressClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val state = deliveryMethods.selectedDeliveryType
    // Null unless the selected state is Pickup, so neither pickup row is active during a courier
    // delivery.
    val pickupType = (state as? DeliveryState2.Pickup)?.pickupType
    // One painter shared by all three rows.
    val icon = painterResource(R.drawable.ic_location_map)
    Column(
        modifier.background(LocalNewColors.current.surfaceWhite).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The error, when there is one, sits above the rows.
        deliveryMethods.error?.let { errorMessage(it) }
        // Active only for a Delivery state. The description follows the address chain and is empty
        // if any link is null. The row is disabled only when a Delivery state reports delivery
        // unavailable; any other state leaves it enabled.
        DeliveryMethodRow(
            isActive = state is DeliveryState2.Delivery,
            title = stringResource(R.string.select_delivery_method_courier),
            description = (state as? DeliveryState2.Delivery)?.address?.address?.address?.name.orEmpty(),
            icon = icon,
            onClick = { onSectionClick(DeliveryMode.StandardMode) },
            enabled = state !is DeliveryState2.Delivery || state.isDeliveryAvailable,
        )
        // Enabled by the Pickup state's isPickupPointAvailable. When the state isn't Pickup, the
        // elvis makes the row enabled.
        DeliveryMethodRow(
            isActive = pickupType is DeliveryState2.Pickup.PickupType.PickupFromPickupPoint,
            title = stringResource(R.string.select_delivery_method_pickup_point),
            description = (pickupType as? DeliveryState2.Pickup.PickupType.PickupFromPickupPoint)?.pickupPoint?.pickupPoint?.address.orEmpty(),
            icon = icon,
            onClick = { onDeliveryTypeClick(DeliveryType2.PostDelivery) },
            enabled = (state as? DeliveryState2.Pickup)?.isPickupPointAvailable ?: true,
        )
        // Same pattern as the pickup point row, using isPickupAvailable and the shop's address.
        DeliveryMethodRow(
            isActive = pickupType is DeliveryState2.Pickup.PickupType.PickupFromShop,
            title = stringResource(R.string.select_delivery_method_shop),
            description = (pickupType as? DeliveryState2.Pickup.PickupType.PickupFromShop)?.shop?.address.orEmpty(),
            icon = icon,
            onClick = { onDeliveryTypeClick(DeliveryType2.HomeDelivery) },
            enabled = (state as? DeliveryState2.Pickup)?.isPickupAvailable ?: true,
        )
        // Shown in every state.
        BaseButton(
            text = stringResource(R.string.select_delivery_choose_courier_another),
            onClick = onChangeAddressClick,
            style = BaseButtonStyle.FadedStyle,
        )
    }
}
