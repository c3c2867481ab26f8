/*
 * Converts an Order2 response into the domain OrderDelivery in a single pass. Each field is read
 * from the response, string codes are matched to enums ignoring case, and missing optional parts
 * get empty or default values. ISO offset date strings are parsed into local dates. An unknown
 * delivery state stops the whole mapping with an exception, while unknown action codes are simply
 * dropped.
 */
package ru.dalvoza.data.order

import app.model.address.Address
import order.model.DatedNote
import order.model.OrderDelivery
import order.model.Recipient
import order.model.StateDisplay
import app.order.AddressDetailsMapper
import ru.dalvoza.domain.order.Address as OrderAddress
import ru.dalvoza.domain.order.delivery.DeliveryAction
import ru.dalvoza.domain.order.delivery.DeliveryState
import delivery2.DeliveryAddress
import java.time.LocalDate
import java.time.OffsetDateTime

fun toDelivery(order: Order2): OrderDelivery {
    val orderId = order.id

    // Matching ignores case, so "ready" and "READY" both give READY. Any other value, including an
    // empty string, throws RuntimeException and no delivery is produced.
    val state = when {
        order.state.equals("NEW", true) -> DeliveryState.NEW
        order.state.equals("READY", true) -> DeliveryState.READY
        order.state.equals("PICKUP", true) -> DeliveryState.PICKUP
        order.state.equals("CANCELED", true) -> DeliveryState.CANCELED
        order.state.equals("REJECTED", true) -> DeliveryState.REJECTED
        order.state.equals("DELIVERED", true) -> DeliveryState.DELIVERED
        order.state.equals("DONE", true) -> DeliveryState.DONE
        else -> throw RuntimeException("Incorrect state!")
    }
    val stateDisplay = order.stateDisplay.let { StateDisplay(it.name, StateDisplay.Color2(it.color)) }

    val method = order.method.orEmpty()
    // Without address details both parts get empty placeholders, so the result always carries a
    // DeliveryAddress. When details exist but their nested details are null, only the second part
    // is empty.
    val deliveryAddress = order.addressDetails.let { addressDetails ->
        if (addressDetails != null) {
            DeliveryAddress(
                OrderAddress(addressDetails.address),
                addressDetails.details?.let { AddressDetailsMapper.toAddress(it) } ?: Address(
                    "", "", "", ""
                )
            )
        } else {
            DeliveryAddress(
                OrderAddress(""),
                Address("", "", "", "")
            )
        }
    }
    val items = order.items.map(OrderItemResponse::toOrderItem)

    // A missing delivery date falls back to the current date in the system default time zone. A
    // present but malformed string makes parse throw.
    val deliveryDate = order.deliveryDate?.let {
        OffsetDateTime.parse(it).toLocalDate()
    } ?: LocalDate.now()
    val track = order.track
    val trackingUrl = order.trackingUrl
    // Tracking dates are parsed with the ThreeTen backport OffsetDateTime rather than java.time
    // and keep both date and time. A null tracking list gives an empty list.
    val trackStatuses = order.tracking?.map {
        org.threeten.bp.OffsetDateTime.parse(it.date).toLocalDateTime() to it.description
    }?.map { (date, status) ->
        DatedNote(date, status)
    } ?: emptyList()
    val courier = order.courier?.let { courier ->
        Recipient(courier.firstName ?: "", courier.lastName ?: "", courier.phone ?: "")
    }
    val actualDeliveryDate = order.actualDeliveryDate?.let { OffsetDateTime.parse(it).toLocalDate() }
    val issuingCode = order.issuingCode
    // Only "CONFIRM", in any case, becomes an action. Other codes are removed, so an order
    // carrying only unknown codes gets an empty list.
    val actions = order.actions?.mapNotNull {
        when {
            it.equals("CONFIRM", true) -> DeliveryAction.CONFIRM
            else -> null
        }
    } ?: emptyList()

    return OrderDelivery(orderId, state, stateDisplay, items, method, deliveryAddress, deliveryDate, track, trackingUrl, trackStatuses, courier, actualDeliveryDate, issuingCode, actions)
}
