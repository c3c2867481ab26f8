/*
 * Builds a one-line delivery address: the address name, then flat, entrance and floor in that
 * order. Each detail is formatted through a string resource and appended after ", " only when it
 * is not blank.
 */
package app.address

import android.content.Context
import androidx.annotation.StringRes
import ru.dalvoza.presentation.model.DeliveryAddressView
import ru.pridano.customer.R

/**
 * For example, a flat of "12", a blank entrance and a floor of "3" give the name, then the
 * formatted flat, then the formatted floor; the entrance is skipped.
 */
fun formatAddress(context: Context, address: DeliveryAddressView): String {
    val sb = StringBuilder()
    sb.append(address.address.name)

    val details = address.details
    val flatText = formatOptionalField(context, R.string.address_flat, details.flat)
    if (flatText.isNotEmpty()) {
        sb.append(", ").append(flatText)
    }
    val entranceText = formatOptionalField(context, R.string.address_entrance, details.entrance)
    if (entranceText.isNotEmpty()) {
        sb.append(", ").append(entranceText)
    }
    val floorText = formatOptionalField(context, R.string.address_floor, details.floor)
    if (floorText.isNotEmpty()) {
        sb.append(", ").append(floorText)
    }

    return sb.toString()
}

fun formatOptionalField(context: Context, @StringRes formatResId: Int, fieldValue: String): String {
    // A blank or whitespace-only value yields "", and the caller uses that to skip the field and
    // its separator.
    if (fieldValue.isBlank()) {
        return ""
    }

    return context.getString(formatResId, fieldValue)
}
