/*
 * Parcelable inputs for the direction-link screen, passed in the fragment arguments and handed to
 * the store factory.
 */
package ru.dalvoza.customer.presentation.cart.order.directionlink.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface DirectionLinkSource : Parcelable {

    @Parcelize
    data class Source(
        val barcode: String,
        val productId: String,
        val sizeQuantities: String,
        val shopId: String,
    ) : DirectionLinkSource
}
