/*
 * Parcels the choices offered for a reclamation: a list of ReclamationType, a list of RefundType
 * enum constants and an optional comment. The writer emits the types, the refund types and the
 * comment in that order. readReclamationOptions reads them back in the same order, with a
 * count-prefixed loop for each list.
 */
package app.reclamation2

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.domain.order.reclamation.Reclamation

class ReclamationOptions(
    val comment: String?,
    val reclamationTypes: List<ReclamationType>,
    val refundTypes: List<Reclamation.RefundType>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(reclamationTypes.size)
        // Types are written without class info, so the reader relies on ReclamationType.CREATOR.
        reclamationTypes.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeSelfList(refundTypes)
        parcel.writeString(comment)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReclamationOptions> = object : Parcelable.Creator<ReclamationOptions> {
            override fun createFromParcel(parcel: Parcel): ReclamationOptions = parcel.readReclamationOptions()
            override fun newArray(size: Int): Array<ReclamationOptions?> = arrayOfNulls(size)
        }
    }

}

// Refund types are written as a count followed by each enum constant's name.
private fun Parcel.writeSelfList(refundTypes: List<Reclamation.RefundType>) {
    writeInt(refundTypes.size)
    refundTypes.forEach { writeString(it.name) }
}

/**
 * An unknown stored name makes valueOf throw IllegalArgumentException.
 */
private fun Parcel.readSelfList(): List<Reclamation.RefundType> {
    val refundTypes = ArrayList<Reclamation.RefundType>()
    repeat(readInt()) { refundTypes.add(Reclamation.RefundType.valueOf(readString()!!)) }
    return refundTypes
}

private fun Parcel.readReclamationOptions(): ReclamationOptions {
    val reclamationTypes: ArrayList<ReclamationType> = arrayListOf()
    // Reading the types into a local first puts them ahead of the refund types and the comment,
    // matching the writer whatever order the constructor declares.
    repeat(readInt()) { reclamationTypes.add(ReclamationType.CREATOR.createFromParcel(this)) }

    return ReclamationOptions(
        reclamationTypes = reclamationTypes,
        refundTypes = readSelfList(),
        comment = readString()
    )
}
