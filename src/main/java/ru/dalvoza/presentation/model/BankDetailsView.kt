/*
 * Carries bank name, BIC and correspondent account as a Parcelable. The creator reads the three
 * strings in the same order they are written, since the parcel keeps no field names.
 */
package ru.dalvoza.presentation.model

import android.os.Parcel
import android.os.Parcelable

class BankDetailsView(
    val name: String,
    val bic: String,
    val correspondentAccount: String,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(name)
        writeString(bic)
        writeString(correspondentAccount)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BankDetailsView> {
        /**
         * Each read uses !!, so a null string in any of the three positions throws a
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): BankDetailsView =
            BankDetailsView(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<BankDetailsView?> =
            arrayOfNulls(size)
    }
}
