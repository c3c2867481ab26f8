/*
 * Pickup point section of the order details: a full-width column with a static card above a
 * borderless button that opens the payment dialog for the same point.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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
        Column(modifier = Modifier.fillMaxWidth()) {
            // The item is cast to PickupPoint, which throws ClassCastException for any other kind;
            // the card has no date details, border, arrow or click handler.
            PickupPointCard(
                modifier = Modifier,
                pickupPoint = pickupPoint as PickupPoint,
                deliveryDateDetails = null,
                isBordered = false,
                isArrowVisible = false,
                onPickupPointClick = null
            )
            // The click goes to PickupPointSelectAction, which repeats the cast.
            QaBorderlessButton(
                text = stringResource(R.string.order_details_pickup_point),
                textAlignment = Alignment.CenterStart,
                onClick = PickupPointSelectAction(pickupPoint, fragment)
            )
        }
    }
}
