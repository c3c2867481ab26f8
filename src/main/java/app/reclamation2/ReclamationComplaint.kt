/*
 * Holds a complaint's comment, reason strings and photo sets, and moves them through an Android
 * Parcel. writeToParcel and ComplaintCreator must agree field for field: reasons first, then the
 * comment, then a photo count followed by each PhotoSet.
 */
package app.reclamation2

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.presentation.model.PhotoSet

class ReclamationComplaint(
        val comment: String,
        val reasons: List<String>,
        val photos: List<PhotoSet>
): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReclamationComplaint> = ComplaintCreator()
    }

    class ComplaintCreator : Parcelable.Creator<ReclamationComplaint> {
        override fun createFromParcel(parcel: Parcel): ReclamationComplaint {

            // Reasons are read before the comment to match writeToParcel, not the constructor's
            // parameter order.
            val reasons = parcel.createStringArrayList()!!
            val comment = parcel.readString()!!

            val photosSize = parcel.readInt()
            // The count written ahead of the photos tells how many PhotoSet records to read; a
            // count of zero yields an empty list.
            val photos = ArrayList<PhotoSet>(photosSize)
            (0 until photosSize).forEach { photos.add(PhotoSet.CREATOR.createFromParcel(parcel)) }

            return ReclamationComplaint(comment, reasons, photos)
        }

        override fun newArray(size: Int): Array<ReclamationComplaint?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(reasons)
        dest.writeString(comment)
        dest.writeInt(photos.size)
        photos.forEach {
            it.writeToParcel(dest, flags)
        }
    }
}
