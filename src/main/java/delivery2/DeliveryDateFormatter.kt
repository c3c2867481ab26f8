package delivery2

import java.util.Locale
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/** Formats a delivery slot's date for cards and badges: day and month name, e.g. "5 марта". */
object DeliveryDateFormatter {
    private val dateFormatter = DateTimeFormatter.ofPattern("d MMMM", Locale("ru"))

    fun formatDate(dateTime: LocalDateTime): String? = dateFormatter.format(dateTime)
}
