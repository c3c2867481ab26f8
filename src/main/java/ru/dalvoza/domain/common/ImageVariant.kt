/*
 * Parcelable pair of an image url and its pixel width, used as one entry in a ScaledImage's list
 * of variants.
 */
package ru.dalvoza.domain.common

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

class ImageVariant(val url: String, val width: Int) : Parcelable {


    /**
     * Reads fields in the same order writeToParcel writes them (url, then width). The non-null
     * assertion throws if the parcel holds a null string at that point.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeInt(width)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<ImageVariant> = object : Creator<ImageVariant> {
            override fun createFromParcel(parcel: Parcel): ImageVariant {
                return ImageVariant(parcel)
            }

            // Returns a null-filled array of the requested size, as the Parcelable array contract
            // expects.
            override fun newArray(size: Int): Array<ImageVariant?> {
                return arrayOfNulls<ImageVariant?>(size)
            }
        }
    }
}
