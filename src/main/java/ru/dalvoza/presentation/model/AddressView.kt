/*
 * Wraps a single name string as a Parcelable, written and read back through the matching CREATOR.
 */
package ru.dalvoza.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class AddressView(val name: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressView> = object : Parcelable.Creator<AddressView> {
            // Reading asserts non-null, so a parcel holding a null string here throws instead of
            // building a view.
            override fun createFromParcel(source: Parcel): AddressView = AddressView(
                    source.readString()!!
            )
            override fun newArray(size: Int): Array<AddressView?> = arrayOfNulls(size)
        }
    }
}
