/*
 * Hand-written Parcelable for a user id and a remember-me flag; writeToParcel and ParcelReader
 * must use the same field order and encoding.
 */
package ru.dalvoza.domain.auth

import android.os.Parcel
import android.os.Parcelable

class AuthSession(
    val userId: String,
    val rememberMe: Boolean,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        // Written as an int, 1 for true and 0 for false; the reader treats any nonzero value as
        // true.
        out.writeInt(if (rememberMe) 1 else 0)
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<AuthSession> = ParcelReader()
    }

    class ParcelReader : Parcelable.Creator<AuthSession> {

        override fun createFromParcel(parcel: Parcel): AuthSession =
            AuthSession(
                parcel.readString()!!,
                parcel.readInt() != 0,
            )

        override fun newArray(size: Int): Array<AuthSession?> =
            arrayOfNulls(size)
    }
}
