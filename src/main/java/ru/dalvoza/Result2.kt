/*
 * Models a result as either Success, with an optional interval in seconds, or the Idle singleton.
 * Idle implements Parcelable by hand.
 */
package ru.dalvoza

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface Result2 : Parcelable {
    @Parcelize
    data class Success(val awaitPaymentRequestIntervalSeconds: Long?) : Result2
    object Idle : Result2 {
        @JvmField
        val CREATOR: Parcelable.Creator<Idle> = object : Parcelable.Creator<Idle> {
            override fun createFromParcel(parcel: Parcel): Idle {
                // Reads back the single int that writeToParcel wrote, keeping the parcel position
                // aligned. It returns the shared Idle instance, so identity checks still hold
                // after unparcelling.
                parcel.readInt()
                return Idle
            }

            override fun newArray(size: Int): Array<Idle?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // A placeholder int, so the object writes one value that createFromParcel then
            // consumes.
            out.writeInt(1)
        }
    }
}
