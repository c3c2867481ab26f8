/*
 * Formats only the date part as day number then full month name, dropping the time.
 */
package delivery2

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

fun LocalDateTime.formatDate(): String? = toLocalDate()?.let { DateTimeFormatter.ofPattern("d MMMM").format(it) ?: "" }
