package ru.dalvoza

import ru.dalvoza.presentation.model.DeliveryAddressView

/** The address chosen on the delivery address screen and what the screen found for it. */
data class ChosenDeliveryAddressResult(
    val checkoutResult: CheckoutResult.CheckoutOutcome,
    val deliveryAddress: DeliveryAddressView
)
