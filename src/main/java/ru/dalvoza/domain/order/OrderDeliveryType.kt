/*
 * Lacks CartDeliveryType's PICKUP_RETAIL; the other names match it.
 */
package ru.dalvoza.domain.order

/**
 * How an order reaches the customer: pickup at a shop later, pickup now, or delivery.
 */
enum class OrderDeliveryType {
    PICKUP,
    PICKUP_NOW,
    DELIVERY,
}
