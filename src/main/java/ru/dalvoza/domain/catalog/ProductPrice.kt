/*
 * Parcelable pair of a current price and an old price.
 */
package ru.dalvoza.domain.catalog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductPrice(
    val price: Double,
    val oldPrice: Double
) : Parcelable
