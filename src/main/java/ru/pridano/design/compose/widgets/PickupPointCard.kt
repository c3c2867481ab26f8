/*
 * Maps a PickupPoint onto BaseCard data: the name is the title, the address is the description and
 * the working time is the extra line. Each metro entry is converted with toMetroCard, and a gray
 * badge carries the delivery date. Border, arrow visibility and the click handler come straight
 * from the caller, and a null handler is passed on unchanged.
 */
package ru.pridano.design.compose.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import delivery2.DeliverySlot
import delivery2.formatDate
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.BadgeCard
import ru.pridano.design.compose.designsystem.BadgeColor
import ru.pridano.design.compose.designsystem.BaseCard
import ru.pridano.design.compose.designsystem.Card as BaseCardData
import ru.pridano.design.compose.designsystem.toMetroCard
import pickuppoint.PickupPoint

/**
 * Стандартная карточка ПВЗ.
 */
@Composable
fun PickupPointCard(
    modifier: Modifier = Modifier,
    pickupPoint: PickupPoint,
    deliveryDateDetails: DeliverySlot?,
    isBordered: Boolean,
    isArrowVisible: Boolean,
    onPickupPointClick: (() -> Unit)?,
) {
    // The badge is built whenever the slot has a dateTime. If formatDate returns null, the
    // after_date string is filled with an empty argument rather than the badge being dropped.
    BaseCard(
        modifier,
        BaseCardData(
            title = pickupPoint.name,
            description = pickupPoint.address,
            additionalDescription = pickupPoint.workingTime,
            badge =
                deliveryDateDetails?.dateTime?.let { dateTime ->
                    BadgeCard(
                        text = stringResource(R.string.after_date, dateTime.formatDate() ?: ""),
                        color = BadgeColor.Gray,
                    )
                },
            metro = pickupPoint.metro.map {
                it.toMetroCard()
            },
            isBordered = isBordered,
            isArrowVisible = isArrowVisible,
            onClick = onPickupPointClick,
        ),
    )
}
