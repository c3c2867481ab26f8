/*
 * Converts the API's OrderDto into the domain Order. Timestamps are parsed as offset date-times,
 * string codes for state, delivery type, actions and payment type are matched to enums ignoring
 * case, and missing text fields become empty strings. toRetail decides how the pickup point is
 * built, setDefaultPickup2 decides which amount-to-pay field is read, and shop is always left
 * null.
 */
package ru.dalvoza.data.order

import app.order.AddressDetails
import app.order.toAddress
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import delivery2.DeliveryAddress
import geo.GeoPoint
import org.threeten.bp.OffsetDateTime
import pickuppoint.PickupPointItem
import pickuppoint.ShortPickupPoint
import ru.dalvoza.data.cart.OrderPaymentTypeResponse
import ru.dalvoza.data.pickup_point.toPickupPoint
import ru.dalvoza.data.pickup_point.toPickupPointType
import ru.dalvoza.domain.order.Address
import ru.dalvoza.domain.order.Order
import ru.dalvoza.domain.order.OrderDeliveryType
import ru.dalvoza.domain.order.OrderPaymentType
import ru.dalvoza.domain.order.Recipient

/**
 * Throws if created, or a present expiresAt, is not an ISO offset date-time, if the delivery type
 * is unsupported, or if outlet is an object without an id.
 */
fun OrderDto.toOrder(toRetail: Boolean, setDefaultPickup2: Boolean): Order {
    val id = this.id
    val number = this.number
    // toLocalDateTime drops the offset without converting, so the clock time stays as the server
    // wrote it.
    val created = OffsetDateTime.parse(this.created).toLocalDateTime()
    val expires = this.expiresAt?.let { OffsetDateTime.parse(it).toLocalDateTime() }
    val recipient = Recipient(
        phone = this.recipientPhone.orEmpty(),
        name = this.recipientName.orEmpty(),
        email = this.recipientEmail.orEmpty()
    )
    // outlet may be an object carrying id or a bare id value; JSON null or any other shape yields
    // a null outletId.
    val outletId: String? = when (val element = this.outlet) {
        is JsonObject -> element["id"].asJsonPrimitive.asString
        is JsonPrimitive -> element.asString
        else -> null
    }
    val items = this.items.map(OrderItemResponse::toOrderItem)

    // Codes match ignoring case, so "Collected" gives COLLECTED; unknown or null codes fall back
    // to REJECTED.
    val state = when {
        this.state.equals("new", true) -> Order.State.NEW
        this.state.equals("expired", true) -> Order.State.EXPIRED
        this.state.equals("collected", true) -> Order.State.COLLECTED
        this.state.equals("collecting", true) -> Order.State.COLLECTING
        this.state.equals("shipping", true) -> Order.State.SHIPPING
        this.state.equals("ready", true) -> Order.State.READY
        this.state.equals("canceled", true) -> Order.State.CANCELED
        this.state.equals("rejected", true) -> Order.State.REJECTED
        this.state.equals("done", true) -> Order.State.DONE
        else -> Order.State.REJECTED
    }

    // Unsupported delivery types fail the mapping.
    val deliveryType = when (DeliveryType.values()
        .firstOrNull { it.apiName.equals(this.deliveryType, true) } ?: DeliveryType.UNKNOWN) {
        // Only these three map; the UNKNOWN fallback for unmatched names becomes null and the
        // trailing !! throws NullPointerException.
        DeliveryType.PICKUP -> OrderDeliveryType.PICKUP
        DeliveryType.PICKUP_NOW -> OrderDeliveryType.PICKUP_NOW
        DeliveryType.DELIVERY -> OrderDeliveryType.DELIVERY
        else -> null
    }!!

    // A null address becomes an empty Address, and missing addressDetails give an address of four
    // empty strings.
    val deliveryAddress = DeliveryAddress(
        Address(this.address.orEmpty()),
        this.addressDetails?.let { it.toAddress() } ?: app.model.address.Address("", "", "", "")
    )
    val deliveryTypeDisplay = this.deliveryTypeDisplay.orEmpty()

    // Unrecognized codes are skipped and a null list yields no actions; toSet drops repeats, so
    // ["PAY", "pay"] gives just PAY.
    val actions2 = ArrayList<Order.Action>()
    for (action in this.actions ?: emptyList()) {
        when {
            action.equals("PAY", true) -> actions2 += Order.Action.PAY
            action.equals("PAY_CASH", true) -> actions2 += Order.Action.PAY_CASH
            action.equals("CANCEL", true) -> actions2 += Order.Action.CANCEL
            action.equals("DELIVER", true) -> actions2 += Order.Action.DELIVER
            action.equals("PROLONG", true) -> actions2 += Order.Action.PROLONG
            action.equals("CHANGE_ADDRESS", true) -> actions2 += Order.Action.CHANGE_ADDRESS
            action.equals("CHANGE_RECIPIENT", true) -> actions2 += Order.Action.CHANGE_RECIPIENT
            action.equals("SET_ITEMS", true) -> actions2 += Order.Action.SET_ITEMS
        }
    }
    val actions = actions2.toSet()

    // No matching value, or a match other than CASH, CARD or CARD_2CAN, leaves paymentType null.
    val paymentType = when (OrderPaymentTypeResponse.values()
        .firstOrNull { it.value.equals(this.paymentType, true) }) {
        OrderPaymentTypeResponse.CASH -> OrderPaymentType.CASH
        OrderPaymentTypeResponse.CARD -> OrderPaymentType.CARD
        OrderPaymentTypeResponse.CARD_2CAN -> OrderPaymentType.CARD_2CAN
        else -> null
    }

    val availablePaymentOptions = this.availablePaymentOptions.toOrderItemModels()
    // A missing total counts as 0.0.
    val total = this.total?.toDouble() ?: 0.0
    // setDefaultPickup2 reads payNowRetail instead of payNow; a missing or non-numeric string such
    // as "abc" gives 0.0, as for alreadyPaidAmount.
    val payNow =
        (if (setDefaultPickup2) this.payNowRetail else this.payNow)?.toDoubleOrNull() ?: 0.0
    val alreadyPaidAmount = this.alreadyPaidAmount?.toDoubleOrNull() ?: 0.0

    val pickupPoint = this.pickupPoint

    // A null pickupPoint gives null, and runCatching turns any exception while building into null
    // instead of failing the mapping. The retail branch uses the DTO's own fields; the other
    // converts with toPickupPoint first.
    val shortPickupPoint: ShortPickupPoint? = if (toRetail) {
        runCatching {
            pickupPoint?.let {
                ShortPickupPoint(
                    id = it.id,
                    extId = it.extId,
                    locationCoordinates = GeoPoint(it.latitude, it.longitude),
                    type = it.type.toPickupPointType()
                )
            }
        }.getOrNull()
    } else {
        runCatching {
            pickupPoint?.toPickupPoint()?.let { ShortPickupPoint(it.extId, it.id, it.locationCoordinates, it.type) }
        }.getOrNull()
    }

    return Order(
        id = id,
        number = number,
        created = created,
        expires = expires,
        recipient = recipient,
        outletId = outletId,
        shop = null,
        items = items,
        state = state,
        deliveryTypeDisplay = deliveryTypeDisplay,
        deliveryType = deliveryType,
        deliveryAddress = deliveryAddress,
        actions = actions,
        paymentType = paymentType,
        availablePaymentOptions = availablePaymentOptions,
        pickupPoint = shortPickupPoint,
        totalPrice = total,
        amountToPay = payNow,
        paidAmount = alreadyPaidAmount,
        issuingCode = this.issuingCode,
        issuingCodeHumanReadable = this.issuingCodeHumanReadable.orEmpty(),
        issuingQRCode = this.issuingQRCode.orEmpty(),
        prolongActionLabel = this.prolongActionLabel.orEmpty(),
    )
}
