/*
 * Parcelable pair of a barcode and an integer count, written as a string and then an int and read
 * back in that order.
 */
package ru.dalvoza.domain.order

import android.os.Parcel
import android.os.Parcelable

class ProductBalance(
    val barcode: String,
    val count: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flag: Int) = with(parcel) {
        writeString(barcode)
        writeInt(count)
    }

    companion object CREATOR : Parcelable.Creator<ProductBalance> {
        /**
         * !! throws if the barcode slot holds null, which this writeToParcel does not produce
         * because barcode is non-null.
         */
        override fun createFromParcel(parcel: Parcel): ProductBalance = ProductBalance(
            barcode = parcel.readString()!!,
            count = parcel.readInt()
        )

        override fun newArray(size: Int): Array<ProductBalance?> = arrayOfNulls(size)
    }
}
