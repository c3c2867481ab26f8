/*
 * Parcel code comes from the Parcelize plugin; USE is the only action a code can offer.
 */
package ru.dalvoza.domain.promotion

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A promotion's own promo code and what the customer may do with it.
 */
@Parcelize
data class PromotionCode(
    val code: String,
    val actions: List<Action>,
) : Parcelable {

    enum class Action {
        USE,
    }
}
