/*
 * Three values; PICKUP_NOW shares its name with a CartSection entry, which is a different type.
 */
package ru.dalvoza.analytics.constants

/** How the order reaches the customer, as the analytics events report it. */
enum class DeliveryType {
    PICKUP,
    PICKUP_NOW,
    DELIVERY,
}
