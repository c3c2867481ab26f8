/*
 * Wraps a single string and parcels it as one writeString.
 */
package ru.dalvoza.presentation.model

import android.os.Parcel
import android.os.Parcelable

class ValueView(val value: String) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ValueView> {
        /**
         * A null string read from the parcel throws through !!.
         */
        override fun createFromParcel(parcel: Parcel) = ValueView(parcel.readString()!!)

        override fun newArray(size: Int): Array<ValueView?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
    }
}
