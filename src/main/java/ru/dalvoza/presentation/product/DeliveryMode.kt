/*
 * A two-value enum of hand-over modes; only its constants are declared, with ordinals in the order
 * given.
 */
package ru.dalvoza.presentation.product

/**
 * How the product feature hands goods over ([ru.dalvoza.ProductFeatureConfig.deliveryMode]): the delivery ability opens the pickup-now cart where delivery is also offered, and
 * the shops that hold the size where only pickup is.
 */
enum class DeliveryMode {
    PICKUP_AND_DELIVERY,
    PICKUP_ONLY,
}
