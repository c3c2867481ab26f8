/*
 * Sends a list of ImportantDateType values through a Parcel. writeToParcel writes the size and
 * then each element in order. CREATOR reads the size first and rebuilds the list in the same
 * order.
 */
package ru.dalvoza.syrinix.choose.ui

import android.os.Parcel
import android.os.Parcelable

import app.syrinix.ImportantDateType

data class Args(
    val importantDateTypes: List<ImportantDateType>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Args> {
        override fun createFromParcel(parcel: Parcel) = Args(
            importantDateTypes = buildList {
                // The count read here must match the size written first in writeToParcel, or each
                // later read lands on the wrong bytes.
                repeat(parcel.readInt()) {
                    // The !! makes a null element fail the whole read.
                    add(parcel.readParcelable<ImportantDateType>(Args::class.java.classLoader)!!)
                }
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<Args>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(importantDateTypes.size)
        for (type in importantDateTypes) {
            dest.writeParcelable(type, flags)
        }
    }
}
