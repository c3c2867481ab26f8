/*
 * Builds display strings for bonus amounts and dates; each formatter is created on first use and
 * reused after that.
 */
package ru.dalvoza.customer.presentation.profile.desing

import android.content.Context
import java.text.DecimalFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import ru.pridano.customer.R

class BonusFormatter(val context: Context) {

    val timeFormatter by lazy { DateTimeFormatter.ofPattern("dd.MM, HH:mm") }
    val timeWithYearFormatter by lazy { DateTimeFormatter.ofPattern("dd.MM.yyyy, HH:mm") }
    /**
     * "#.##" keeps at most two decimals and drops trailing zeros: 10.0 gives "10", 12.5 gives
     * "12.5".
     */
    val pointsFormatter by lazy { DecimalFormat("#.##") }

    fun formatAmount(amount: Double): String {
        return pointsFormatter.format(amount)
    }

    // The year is shown only for dates outside the current year.
    fun formatDate(date: LocalDateTime?): String {
        // A null date skips formatting and returns the plain profile_n_bonus_points string with no
        // arguments.
        return date?.let {
            context.getString(R.string.profile_bonus_points_on,
                    if (it.year == LocalDateTime.now().year) {
                        timeFormatter.format(it)
                    } else {
                        timeWithYearFormatter.format(it)
                    })
        } ?: context.getString(R.string.profile_n_bonus_points)
    }
}
