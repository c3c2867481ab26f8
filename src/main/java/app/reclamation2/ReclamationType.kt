/*
 * Parcels a reclamation type with its reasons, writing the id, then a count and each reason's
 * contents, then the name; the private reader follows that exact sequence.
 */
package app.reclamation2

import android.os.Parcel
import android.os.Parcelable

class ReclamationType(
    val id: String,
    val name: String,
    val reasons: List<ReclamationReason>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // With three reasons the parcel holds the id, then 3, then three id and name pairs, and
        // finally the name.
        parcel.writeInt(reasons.size)
        reasons.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReclamationType> = object : Parcelable.Creator<ReclamationType> {
            override fun createFromParcel(parcel: Parcel): ReclamationType = parcel.readReclamationType()
            override fun newArray(size: Int): Array<ReclamationType?> = arrayOfNulls(size)
        }
    }
}

/**
 * Named arguments are evaluated in the order written, so the reasons are read between id and name,
 * as the writer laid them out.
 */
private fun Parcel.readReclamationType(): ReclamationType {
    return ReclamationType(
        id = readString()!!,
        reasons = arrayListOf<ReclamationReason>().apply {
            repeat(readInt()) { add(ReclamationReason.CREATOR.createFromParcel(this@readReclamationType)) }
        },
        name = readString()!!
    )
}
