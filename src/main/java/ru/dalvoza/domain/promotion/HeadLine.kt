/*
 * Implements Parcelable by hand: writeToParcel writes the title and then the caption, and CREATOR
 * reads them back in that same order.
 */
package ru.dalvoza.domain.promotion

import android.os.Parcel
import android.os.Parcelable

/**
 * Title and caption shown above a banner place.
 */
data class HeadLine(
    val title: String,
    val caption: String,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(caption)
    }

    /**
     * No file descriptors inside, so no content flags.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HeadLine> {
            // A null string read from the parcel becomes an empty one, so the constructor always
            // gets non-null text.
            override fun createFromParcel(parcel: Parcel) = HeadLine(parcel.readString().orEmpty(), parcel.readString().orEmpty())

            override fun newArray(size: Int): Array<HeadLine?> = arrayOfNulls(size)
        }
    }
}
