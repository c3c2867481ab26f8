package ru.dalvoza.domain.catalog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One size of a product with its properties and its own prices; a missing price falls back to the
 * product's.
 */
@Parcelize
class SizeVariant(
    val size: String,
    val sizePropertyCodes: List<PropertyGroups>,
    val price: Double?,
    val oldPrice: Double?,
    val promoAmount: Double?,
) : Parcelable
