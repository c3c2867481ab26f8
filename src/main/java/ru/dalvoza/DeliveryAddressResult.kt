/*
 * Pairs a checkout outcome with a delivery address; Parcelize lets the pair travel through
 * bundles.
 */
package ru.dalvoza

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.presentation.model.DeliveryAddressView

@Parcelize
data class DeliveryAddressResult(
    val returnResult: CheckoutResult.CheckoutOutcome,
    val addressDetails: DeliveryAddressView
) : Parcelable
