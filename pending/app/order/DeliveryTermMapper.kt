/*
 * Converts a DeliveryTerm into a DeliverySlot by parsing its date text as an ISO local date-time
 * with no zone and copying the cost unchanged.
 */
package app.order

import delivery2.DeliverySlot
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

fun DeliveryTerm.toDeliveryTerm(): DeliverySlot {
    return DeliverySlot(
        time = LocalDateTime.parse(deliveryDate, DateTimeFormatter.ISO_LOCAL_DATE_TIME),
        deliveryCost = deliveryCost
    )
}
