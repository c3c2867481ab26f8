/*
 * A parcelable pair of discount kind and whole-number value, written and read by the Parcelize
 * plugin.
 */
package ru.dalvoza.domain.promotion

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A promotion's discount: a percent, an amount or a gift; value -1 when it is not known.
 */
@Parcelize
data class Discount(
    val type: Type,
    val value: Int,
) : Parcelable {

    enum class Type {
        PERCENT,
        AMOUNT,
        GIFT,
        UNDEFINED,
    }
}
