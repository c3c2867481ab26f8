/*
 * A promo code error holding a code and a detail, written to a Parcel as two strings and read back
 * by the nested creator in the same order.
 */
package ru.dalvoza.domain.cart

import android.os.Parcel
import android.os.Parcelable

data class PromoCodeError(
    val code: String,
    val detail: String
 ) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(detail)
    }

    override fun describeContents() = 0

    class PromoCodeErrorCreator : Parcelable.Creator<PromoCodeError> {
        /**
         * A null string in the Parcel makes !! throw here.
         */
        override fun createFromParcel(parcel: Parcel): PromoCodeError =
            PromoCodeError(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<PromoCodeError?> = arrayOfNulls(size)
    }

    companion object CREATOR : Parcelable.Creator<PromoCodeError> by PromoCodeErrorCreator()
}
