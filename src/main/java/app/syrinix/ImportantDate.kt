/*
 * Parcelable model of a saved date. The reader must consume fields in exactly the order
 * writeToParcel writes them, and the optional type is preceded by a presence flag.
 */
package app.syrinix

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDate

data class ImportantDate(
    val id: String,
    val date: LocalDate,
    val dateType: ImportantDateType?,
    val name: String,
    val personName: String,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ImportantDate> {
        override fun createFromParcel(parcel: Parcel): ImportantDate {
            // Non-null strings are asserted with !!, so a parcel holding null here throws.
            val itemId = parcel.readString()!!
            val date = parcel.readSerializable() as LocalDate
            // Flag 0 means there is no type; otherwise the type's fields follow inline with no
            // class header.
            val dateType =
                if (parcel.readInt() == 0) null
                else ImportantDateType.CREATOR.createFromParcel(parcel)

            val name = parcel.readString()!!
            val personName = parcel.readString()!!
            return ImportantDate(itemId, date, dateType, name, personName)
        }

        override fun newArray(size: Int): Array<ImportantDate?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)

        // The date travels through Java serialization.
        out.writeSerializable(date)
        val dateType = dateType
        if (dateType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            dateType.writeToParcel(out, flags)
        }

        out.writeString(name)
        out.writeString(personName)
    }
}
