/*
 * Parcels the comment, chosen reasons and photo references of a reclamation problem, writing the
 * reasons, then the photos, then the comment.
 */
package app.reclamation2

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.domain.task.CancelReason as CancelReason2

class ReclamationDetails(
    val comment: String,
    val reasons: List<CancelReason2>,
    val photos: List<String>
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(reasons.size)
        // Each reason writes only its contents and not its class, so the reader has to call
        // CancelReason2.CREATOR directly; two reasons give the count 2 followed by two bodies.
        reasons.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeStringList(photos)
        parcel.writeString(comment)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReclamationDetails> = object : Parcelable.Creator<ReclamationDetails> {
            override fun createFromParcel(parcel: Parcel): ReclamationDetails = parcel.readReclamationDetails()
            override fun newArray(size: Int): Array<ReclamationDetails?> = arrayOfNulls(size)
        }
    }
}

/**
 * Named arguments run in the order written, so this reads reasons, photos and comment to match the
 * writer, whatever order the constructor declares.
 */
private fun Parcel.readReclamationDetails(): ReclamationDetails = ReclamationDetails(
    reasons = arrayListOf<CancelReason2>().apply {
        repeat(readInt()) { add(CancelReason2.CREATOR.createFromParcel(this@readReclamationDetails)) }
    },
    photos = createStringArrayList()!!,
    comment = readString()!!
)
