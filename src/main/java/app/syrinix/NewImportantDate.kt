/*
 * Parcelable input for creating a date, written as date, type id, name and person name in that
 * order.
 */
package app.syrinix

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDate

data class NewImportantDate(
    val date: LocalDate,
    val dateTypeId: String?,
    val name: String,
    val personName: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<NewImportantDate> {
        override fun createFromParcel(parcel: Parcel): NewImportantDate {
            val date = parcel.readSerializable() as LocalDate
            // There is no assertion here, so a null type id round-trips, since writeString accepts
            // null.
            val dateTypeId = parcel.readString()
            val name = parcel.readString()!!
            val personName = parcel.readString()!!
            return NewImportantDate(date, dateTypeId, name, personName)
        }

        override fun newArray(size: Int): Array<NewImportantDate?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This must mirror the read order in createFromParcel, or fields land in the wrong
        // properties.
        out.writeSerializable(date)
        out.writeString(dateTypeId)
        out.writeString(name)
        out.writeString(personName)
    }
}
