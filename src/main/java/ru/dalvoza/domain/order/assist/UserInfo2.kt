/*
 * Carries three strings of a user record across Android Parcels. writeToParcel stores id, username
 * and displayName in that order, and CREATOR reads them back in the same order to rebuild the
 * object.
 */
package ru.dalvoza.domain.order.assist

import android.os.Parcel
import android.os.Parcelable

class UserInfo2(
        val id: String,
        val username: String,
        val displayName: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(username)
        out.writeString(displayName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo2> = object : Parcelable.Creator<UserInfo2> {
            override fun createFromParcel(parcel: Parcel): UserInfo2 {
                // Each readString result is asserted non-null, so a parcel holding a null string
                // throws instead of building a record.
                return UserInfo2(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<UserInfo2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
