/*
 * PICKUP_RETAIL has no counterpart in OrderDeliveryType, which has three constants.
 */
package ru.dalvoza.domain.order

/**
 * How the goods of a cart reach the customer.
 */
enum class CartDeliveryType {
    PICKUP,
    PICKUP_NOW,
    PICKUP_RETAIL,
    DELIVERY,
}
