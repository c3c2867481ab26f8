/*
 * Address parceled by hand: writeToParcel writes only name and CREATOR reads it back with a
 * non-null assertion.
 */
package ru.dalvoza.domain.order

import android.os.Parcel
import android.os.Parcelable

/**
 * A delivery address as one line of text.
 */
data class Address(val name: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Address> = object : Parcelable.Creator<Address> {
            // The !! throws NullPointerException if the parcel holds a null string here.
            override fun createFromParcel(parcel: Parcel): Address = Address(parcel.readString()!!)

            override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
        }
    }
}
