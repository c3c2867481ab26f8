/*
 * A promo code discount that Android can pass in a Parcel: writeToParcel writes the four fields in
 * declaration order, and the nested creator reads them back in that same order.
 */
package ru.dalvoza.domain.cart

import android.os.Parcel
import android.os.Parcelable

data class DiscountDetails(
    val name: String,
    val count: Int,
    val promoCode: String,
    val discountPrice: Double,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(count)
        out.writeString(promoCode)
        out.writeDouble(discountPrice)
    }

    override fun describeContents() = 0

    class DiscountDetailsCreator : Parcelable.Creator<DiscountDetails> {
        /**
         * Reads must match the write order exactly; a null string read from the Parcel makes !!
         * throw.
         */
        override fun createFromParcel(parcel: Parcel): DiscountDetails =
            DiscountDetails(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readDouble(),
            )

        override fun newArray(size: Int): Array<DiscountDetails?> = arrayOfNulls(size)
    }

    companion object CREATOR : Parcelable.Creator<DiscountDetails> by DiscountDetailsCreator()
}
