package ru.dalvoza.customer.presentation.profile.order.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.g0_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import pickuppoint.PickupPoint
import pickuppoint.PickupPointItem
import ru.pridano.customer.R
import ru.pridano.design.compose.QaBorderlessButton
import ru.pridano.design.compose.widgets.PickupPointCard

internal class OrderDetailsFragmentShowOrderClosure1x1(
    private val fragment: OrderDetailsFragment,
    private val pickupPoint: PickupPointItem
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Card and button stack vertically, with the card first.
        Column(modifier = g0_2.d(Modifier)) {
            PickupPointCard(
                modifier = null,
                pickup = pickupPoint as PickupPoint,
                displayPhone = false,
                firstOption = false,
                paddingValues = null
            )
            QaBorderlessButton(
                buttonTitle = stringResource(R.string.order_details_pickup_point),
                textAlign = Alignment.Companion.d,
                onClick = PickupPointSelectAction(pickupPoint, fragment)
            )
        }
    }
}
