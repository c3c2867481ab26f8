/*
 * Three sections; PICKUP_NOW here is a different type from DeliveryType's entry of that name.
 */
package ru.dalvoza.analytics.constants

/**
 * The section of the cart an item stands in.
 */
enum class CartSection {
    DELIVERY,
    PICKUP_NOW,
    UNAVAILABLE
}
