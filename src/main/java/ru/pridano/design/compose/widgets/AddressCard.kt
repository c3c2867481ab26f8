/*
 * Shows a delivery address as a bordered, clickable BaseCard with a visible arrow and no metro
 * list. The address name is the title, and formatAddress builds the description from the address
 * details. Tapping anywhere on the card calls onButtonChangeAddress.
 */
package ru.pridano.design.compose.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import delivery2.DeliveryAddress
import delivery2.DeliverySlot
import delivery2.formatDate
import app.model.address.Address
import kotlin.text.isNullOrBlank
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.BadgeCard
import ru.pridano.design.compose.designsystem.BadgeColor
import ru.pridano.design.compose.designsystem.BaseCard
import ru.pridano.design.compose.designsystem.Card as BaseCardData

@Composable
public fun AddressCard(
    modifier: Modifier = Modifier,
    address: DeliveryAddress,
    details: DeliverySlot?,
    onButtonChangeAddress: () -> Unit,
) {
    val addressDetails = formatAddress(address.details)

    // The badge appears only when the slot exists, has a dateTime and formatDate returns a
    // non-null string; otherwise the whole chain yields null and the card has no badge.
    BaseCard(
        modifier,
        BaseCardData(
            title = address.address.name,
            description = addressDetails,
            additionalDescription = null,
            isBordered = true,
            badge =
                details?.dateTime
                    ?.formatDate()
                    ?.let { formattedDate ->
                        BadgeCard(
                            text = stringResource(R.string.select_delivery_date_after, formattedDate),
                            color = BadgeColor.Gray,
                        )
                    },
            metro = emptyList(),
            isArrowVisible = true,
            onClick = onButtonChangeAddress,
        ),
    )
}

/**
 * Must be called from composition, since it reads string resources through stringResource.
 */
@Composable
fun formatAddress(details: Address): String {
    // Each filled part ends with ", " and trimEnd drops the last one, e.g. flat "12", blank
    // entrance, floor "3" and null comment give "<flat label> 12, <floor label> 3". With every
    // field blank the result is an empty string.
    val formattedAddress =
        buildString {
            if (!details.flat.isNullOrBlank()) {
                append("${stringResource(R.string.delivery_address_flat)} ${details.flat}, ")
            }
            if (!details.entrance.isNullOrBlank()) {
                append("${stringResource(R.string.delivery_address_entrance)} ${details.entrance}, ")
            }
            if (!details.floor.isNullOrBlank()) {
                append("${stringResource(R.string.delivery_address_floor)} ${details.floor}, ")
            }
            if (!details.comment.isNullOrBlank()) {
                // The comment is appended without a label or separator, so it always comes last.
                // trimEnd also strips any commas or spaces at the end of the comment itself.
                append("${details.comment}")
            }
        }.trimEnd(',', ' ')
    return formattedAddress
}
