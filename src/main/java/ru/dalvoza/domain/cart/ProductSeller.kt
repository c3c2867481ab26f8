/*
 * Sealed type: callers branch exhaustively between Full and Short, and each subclass is parceled
 * by Parcelize, while the base holds only the shared id and name.
 */
package ru.dalvoza.domain.cart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A seller of a product: with full contact and registration details, or short, with only the
 * count of its goods.
 */
sealed class ProductSeller : Parcelable {
    /**
     * id and name are the only members readable without checking the subtype.
     */
    abstract val id: String
    abstract val name: String

    @Parcelize
    data class Full(
        override val id: String,
        override val name: String,
        val shortName: String?,
        val contactAddress: String?,
        val contactEmail: String?,
        val contactPhone: String?,
        val psrn: String?,
        val ownershipForm: String?,
    ) : ProductSeller()

    @Parcelize
    data class Short(
        override val id: String,
        override val name: String,
        val count: Int,
    ) : ProductSeller()
}
