/*
 * ShopTag is parceled as color then name, with no presence marker of its own. That lets
 * ShopSuggestion2 embed it inline right after its own flag.
 */
package ru.dalvoza.domain.shop

import android.os.Parcel
import android.os.Parcelable

class ShopTag(
    val color: String,
    val name: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(color)
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShopTag> {
            override fun createFromParcel(parcel: Parcel): ShopTag {
                // Reading a null for either string throws on the non-null assertion, so the reads
                // must line up exactly with the two writes.
                return ShopTag(
                    color = parcel.readString()!!,
                    name = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ShopTag?> = arrayOfNulls(size)
        }
    }
}
