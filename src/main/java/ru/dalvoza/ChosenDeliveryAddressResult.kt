package ru.dalvoza

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.presentation.model.DeliveryAddressView

/**
 * The address chosen on the delivery address screen and what the screen found for it (a fragment
 * result, so Parcelable).
 */
@Parcelize
data class ChosenDeliveryAddressResult(
    val checkoutResult: CheckoutResult.CheckoutOutcome,
    val deliveryAddress: DeliveryAddressView
) : Parcelable
