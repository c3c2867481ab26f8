/*
 * Carries a size string and a quantity as a Parcelable, plus a lazily computed display form of the
 * size. The size may be null and is read back without an assertion.
 */
package ru.dalvoza.presentation.model

import android.os.Parcel
import android.os.Parcelable

class ProductSizeQuantityView(
        val size: String?,
        val quantity: Int
) : Parcelable {
    /**
     * Computed once, on first access, through PriceFormatter, so "42.0" shows as "42". A null or
     * non-numeric size gives null.
     */
    val roundedSize: String? by lazy { PriceFormatter.formatNumber(size) }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(size)
        writeInt(quantity)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductSizeQuantityView> = object : Parcelable.Creator<ProductSizeQuantityView> {
            override fun createFromParcel(source: Parcel): ProductSizeQuantityView = ProductSizeQuantityView(
                    source.readString(),
                    source.readInt()
            )
            override fun newArray(size: Int): Array<ProductSizeQuantityView?> = arrayOfNulls(size)
        }
    }
}
