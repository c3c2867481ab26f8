package ru.dalvoza.customer.presentation.profile.order

import java.util.Locale
import org.threeten.bp.format.DateTimeFormatter
import ru.dalvoza.domain.order.Order

/** The last day on which the order is kept for pickup ("25 мая"), or null when it has none. */
fun Order.formatStorageDate(locale: Locale): String? =
    expires?.format(DateTimeFormatter.ofPattern("d MMMM", locale))
