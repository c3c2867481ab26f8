/*
 * Parcelable model of a date type; genders are written as a count followed by each constant name,
 * and booleans as ints.
 */
package app.syrinix

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.domain.syrinix.Gender

data class ImportantDateType(
    val genders: List<Gender>,
    val id: String,
    val isShortlisted: Boolean,
    val name: String,
    val sort: Int,
    val icon: String,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ImportantDateType> {
        override fun createFromParcel(parcel: Parcel): ImportantDateType {
            // Reads the count, then that many names; a name with no matching Gender constant makes
            // valueOf throw.
            val genders = List(parcel.readInt()) { Gender.valueOf(parcel.readString()!!) }
            val itemId = parcel.readString()!!
            // Any nonzero int reads as true, which matches the 1/0 written below.
            val isShortlisted = parcel.readInt() != 0
            val name = parcel.readString()!!
            val sort = parcel.readInt()
            val icon = parcel.readString()!!
            return ImportantDateType(genders, itemId, isShortlisted, name, sort, icon)
        }

        override fun newArray(size: Int): Array<ImportantDateType?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The size must come first so the reader knows how many names follow; two genders give 2,
        // then two strings.
        out.writeInt(genders.size)
        for (gender in genders) {
            out.writeString(gender.name)
        }
        out.writeString(id)
        out.writeInt(if (isShortlisted) 1 else 0)
        out.writeString(name)
        out.writeInt(sort)
        out.writeString(icon)
    }
}
