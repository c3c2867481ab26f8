/*
 * Lazily builds one reusable threetenbp formatter for server timestamps: date, time, exactly six
 * fraction digits, then offset.
 */
package ru.dalvoza.domain

import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.temporal.ChronoField

class DateFormats {
    val serverDateFormat: DateTimeFormatter by lazy {
        DateTimeFormatterBuilder().apply {
            appendPattern("yyyy-MM-dd'T'HH:mm:ss")
            appendFraction(ChronoField.MICRO_OF_SECOND, 6, 6, true)
            // A zero offset is written as Z.
            appendOffset("+HH:MM:ss", "Z")
        }.toFormatter()
    }
}
