/*
 * Plain immutable model for courier screens: the delivery, its DeliveryOrder and each OrderProduct
 * carry separate State enums, so a canceled product can sit inside a ready delivery.
 */
package ru.dalvoza.domain.delivery

import app.checkout.payment.OrderPaymentOption
import delivery2.PickupPoint
import ru.dalvoza.domain.shop.Shop

/**
 * A courier's delivery as data/delivery/DeliveryRepository builds it: the order it carries, where
 * it goes, its products and what the courier may do with it.
 */
data class Delivery(
    val id: String,
    val state: State,
    val order: DeliveryOrder,
    val pickupPoint: PickupPoint,
    val comment: String,
    val shop: Shop,
    val products: List<OrderProduct>,
    val paymentOptions: List<OrderPaymentOption>,
    val actions: List<Action>,
) {
    /**
     * Differs from DeliveryOrder.State, which has no PICKUP.
     */
    enum class State { READY, PICKUP, CANCELED, REJECTED, DELIVERED }

    enum class Action { DELIVER, PAY, CANCEL }
}
