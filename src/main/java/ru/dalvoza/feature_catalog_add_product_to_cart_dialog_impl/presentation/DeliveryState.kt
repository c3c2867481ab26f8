/*
 * Delivery restriction shown as a warning for the selected size.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation

sealed interface DeliveryState {
    data object OnlyDelivery : DeliveryState
    data object OnlyPickup : DeliveryState
    data object Unavailable : DeliveryState
}
