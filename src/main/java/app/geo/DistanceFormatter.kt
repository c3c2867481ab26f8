/*
 * Formats a distance for display: values of 1000 or more are divided by 1000 and shown with the
 * common_km string, so 1500 gives formatNumber(1.5); smaller values are rounded for common_meters,
 * so 999.6 becomes 1000 metres.
 */
package app.geo

import android.content.Context
import kotlin.math.roundToInt
import ru.dalvoza.design.MoneyFormatter
import ru.pridano.customer.R

class DistanceFormatter(context: Context) {
    private val numberFormatter = MoneyFormatter()
    private val context = context

    fun format(distance: Double): String = if (distance >= 1000) {
        context.getString(
            R.string.common_km,
            numberFormatter.formatNumber(distance / 1000)
        )
    } else {
        context.getString(
            R.string.common_meters,
            numberFormatter.formatNumber(distance.roundToInt())
        )
    }
}
