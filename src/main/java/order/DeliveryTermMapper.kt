/*
 * Maps a cart delivery offer to a slot, parsing its optional date text.
 */
package order

import app.order.DeliveryTerm
import delivery2.DeliverySlot
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime

/**
 * The delivery offer of the cart endpoint as a slot: its date (a date, or a date and time with
 * offset) and its cost; no date gives a slot without one.
 */
fun DeliveryTerm.toDeliveryTerm(): DeliverySlot {
    val dateTime: LocalDateTime? = deliveryDate?.let {
        // Ten characters parse as an ISO date at midnight. Anything else must be an ISO offset
        // date-time, whose offset is dropped.
        if (it.length == 10) LocalDate.parse(it).atStartOfDay() else OffsetDateTime.parse(it).toLocalDateTime()
    }
    return DeliverySlot(dateTime, deliveryCost)
}
