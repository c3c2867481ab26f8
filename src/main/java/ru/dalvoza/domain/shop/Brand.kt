/*
 * Brand carries a name and an optional icon across a Parcel, writing the two strings in a fixed
 * order that createFromParcel reads back in the same order.
 */
package ru.dalvoza.domain.shop

import android.os.Parcel
import android.os.Parcelable

data class Brand(
    val name: String,
    val icon: String?,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        // icon may be null, and writeString records a null that readString returns as null, so the
        // absent icon survives the round trip.
        out.writeString(icon)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Brand> = object : Parcelable.Creator<Brand> {
            override fun createFromParcel(src: Parcel): Brand =
                Brand(
                    name = src.readString()!!,
                    icon = src.readString(),
                )

            override fun newArray(size: Int): Array<Brand?> = arrayOfNulls(size)
        }
    }
}
