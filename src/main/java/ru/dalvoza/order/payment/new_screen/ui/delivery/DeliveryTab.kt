/*
 * Builds the courier part of the delivery choice: a courier option row, then an animated block
 * with the current address and a button to pick or change it. Clicking the row reports
 * CourierDelivery through onSelectedState. The address card and the button both call
 * onButtonChangeAddress. The block re-animates whenever the address value changes, including
 * between null and non-null.
 */
package ru.dalvoza.order.payment.new_screen.ui.delivery

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ru.pridano.customer.R
import androidx.compose.ui.res.stringResource
import app.delivery2.DeliveryAddressWithDetails
import app.delivery2.DeliveryType2
import ru.dalvoza.presentation.ui.QaIcons
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.shopIcon
import ru.pridano.design.compose.widgets.AddressCard

@Composable
internal fun DeliveryTab(
    isDeliveryAvailable: Boolean,
    address: DeliveryAddressWithDetails?,
    onSelectedState: (DeliveryType2) -> Unit,
    onButtonChangeAddress: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // One flag drives both active and enabled, so when delivery is unavailable the row is
        // unselected and dimmed. The click lambda is remembered against onSelectedState, so it is
        // rebuilt only when that callback changes.
        DeliveryMethodRow(
            isActive = isDeliveryAvailable,
            title = stringResource(R.string.select_delivery_method_courier),
            description = deliveryMethodLabel(isDeliveryAvailable),
            icon = rememberVectorPainter(QaIcons.shopIcon()),
            onClick = remember(onSelectedState) { {onSelectedState(DeliveryType2.CourierDelivery)} },
            enabled = isDeliveryAvailable
        )
        AnimatedContent(
            targetState = address,
            label = "Address card visibility",
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null address shows no card, and the spacer is skipped with it.
                if (it != null) {
                    VSpacer(16)
                    AddressCard(address = it.address, details = it.details, onButtonChangeAddress = onButtonChangeAddress)
                }
                // The button follows availability, not the address. For example, an address with
                // delivery unavailable shows only the card, and no address with delivery
                // unavailable leaves the block empty.
                if (isDeliveryAvailable) {
                    VSpacer(16)
                    // The label asks the user to choose an address when none is set, and to choose
                    // another one otherwise.
                    SelectButton(null,
                        text = if (it == null)
                            stringResource(R.string.select_delivery_choose_courier)
                        else
                            stringResource(R.string.select_delivery_choose_courier_another),
                        onClick = onButtonChangeAddress
                    )
                }
            }
        }
    }
}
