/*
 * Parcelable id and name pair for a single reclamation reason; both strings are written and read
 * back in id, name order.
 */
package app.reclamation2

import android.os.Parcel
import android.os.Parcelable

class ReclamationReason(
    val id: String,
    val name: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReclamationReason> = object : Parcelable.Creator<ReclamationReason> {
            override fun createFromParcel(parcel: Parcel): ReclamationReason = parcel.readReclamationReason()
            override fun newArray(size: Int): Array<ReclamationReason?> = arrayOfNulls(size)
        }
    }
}

/**
 * The !! calls rely on the writer storing only non-null strings.
 */
private fun Parcel.readReclamationReason(): ReclamationReason = ReclamationReason(
    id = readString()!!,
    name = readString()!!
)
