/*
 * Holds a username and password and lets Android pass them between components as a Parcel, writing
 * and reading both strings in the same order.
 */
package ru.dalvoza.domain.order

import android.os.Parcel
import android.os.Parcelable

class Credentials(
    val username: String,
    val password: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(username)
            writeString(password)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Credentials> = object : Parcelable.Creator<Credentials> {
            // Reads the fields in the order writeToParcel wrote them; a null string in the parcel
            // makes the !! throw.
            override fun createFromParcel(parcel: Parcel): Credentials {
                return Credentials(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Credentials?> {
                return arrayOfNulls(size)
            }

        }
    }
}
