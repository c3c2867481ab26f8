/*
 * ShopCategory is a Parcelable pair of id and name, and writeToParcel and createFromParcel must
 * keep the same field order, id first, then name.
 */
package ru.dalvoza.domain.shop

import android.os.Parcel
import android.os.Parcelable

class ShopCategory(
    val id: String,
    val name: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShopCategory> {
            override fun createFromParcel(parcel: Parcel): ShopCategory {
                // Both fields are non-null, so a parcel holding a null string at either spot fails
                // here with a NullPointerException.
                return ShopCategory(
                    id = parcel.readString()!!,
                    name = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<ShopCategory?> = arrayOfNulls(size)
        }
    }
}
