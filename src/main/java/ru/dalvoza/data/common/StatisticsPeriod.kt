/*
 * Builds the period label with a new DateTimeFormatter on each call. The context parameter is
 * accepted but never read, which is why the unused-parameter warning is suppressed.
 */
package ru.dalvoza.data.common

import android.content.Context
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * The text of a statistics period that starts on [from] (StatisticView): its month, with the year
 * when that is not the year of [to], after [prefix] when one is given.
 */
@Suppress("UNUSED_PARAMETER")
fun formatPeriod(context: Context, prefix: CharSequence?, from: LocalDate, to: LocalDate): CharSequence {
    // LLLL is the standalone month name, formatted in the JVM default locale because no locale is
    // given.
    val month = DateTimeFormatter.ofPattern(if (from.year == to.year) "LLLL" else "LLLL yyyy").format(from)
    return if (prefix == null) month else "$prefix $month"
}
