/*
 * Models the two shapes a seller arrives in, both parcelable and both usable as product-page
 * option rows.
 */
package ru.dalvoza.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A seller of a product as the product page's seller list shows it (from the domain ProductSeller). */
sealed class SellerSummary : Parcelable, ItemOption {
    /**
     * Both shapes carry an id and a name, so rows can show any seller without checking its kind.
     */
    abstract val id: String
    abstract val name: String

    /** The name that the seller's row shows. */
    val displayName: String
        get() = name

    /**
     * Carries the seller's full details; every field besides id and name may be null.
     */
    @Parcelize
    data class FullSeller(
        override val id: String,
        override val name: String,
        val shortName: String?,
        val address: String?,
        val email: String?,
        val phone: String?,
        val psrn: String?,
        val ownershipForm: String?,
    ) : SellerSummary()

    /**
     * Carries only the number of the seller's goods besides id and name.
     */
    @Parcelize
    data class ShortSeller(
        override val id: String,
        override val name: String,
        val goodsCount: Int,
    ) : SellerSummary()
}
