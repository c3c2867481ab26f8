/*
 * Carries a product's price line (a label, a quantity and four price amounts, all optional) and
 * writes it to an Android Parcel and back. writeToParcel and the Creator pair up field by field in
 * one fixed order, which both must keep.
 */
package ru.dalvoza.domain.cart

import android.os.Parcel
import android.os.Parcelable

class ProductPriceInfo(
    @JvmField val label: String?,
    @JvmField val quantity: Int?,
    @JvmField val price: Double?,
    @JvmField val oldPrice: Double?,
    @JvmField val discountPrice: Double?,
    @JvmField val totalPrice: Double?,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * After label, each field gets an int flag, 0 for null and 1 for a value, and the value
     * follows only when the flag is 1. For example, quantity 3 with all prices null writes the
     * label, then 1, 3, 0, 0, 0, 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        if (quantity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(quantity ?: 0)
        }
        if (price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(price!!)
        }
        if (oldPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(oldPrice!!)
        }
        if (discountPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(discountPrice!!)
        }
        if (totalPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(totalPrice!!)
        }
    }

    class Creator : Parcelable.Creator<ProductPriceInfo> {
        /**
         * Kotlin evaluates named arguments in the order they are written, so the reads below run
         * top to bottom and match the write order. Reordering these lines would make flags be read
         * as values.
         */
        override fun createFromParcel(parcel: Parcel): ProductPriceInfo = ProductPriceInfo(
            label = parcel.readString(),
            quantity = if (parcel.readInt() == 0) null else parcel.readInt(),
            price = if (parcel.readInt() == 0) null else parcel.readDouble(),
            oldPrice = if (parcel.readInt() == 0) null else parcel.readDouble(),
            discountPrice = if (parcel.readInt() == 0) null else parcel.readDouble(),
            totalPrice = if (parcel.readInt() == 0) null else parcel.readDouble()
        )

        /**
         * Returns an array of nulls for Parcel to fill when it reads arrays of this type.
         */
        override fun newArray(size: Int): Array<ProductPriceInfo?> = arrayOfNulls(size)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductPriceInfo> = Creator()
    }
}
