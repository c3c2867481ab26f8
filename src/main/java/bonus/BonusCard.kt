/*
 * Card data for a bonus balance, made Parcelable by hand so BonusBalance can write each card into
 * its own parcel.
 */
package bonus

import android.os.Parcel
import android.os.Parcelable

data class BonusCard(
    val id: String,
    val number: String,
    val issued: String,
) : Parcelable {
    /**
     * Reads the three strings in the same order writeToParcel writes them; a null string throws
     * through !!.
     */
    private constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        number = parcel.readString()!!,
        issued = parcel.readString()!!,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(number)
        dest.writeString(issued)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BonusCard> = object : Parcelable.Creator<BonusCard> {
            override fun createFromParcel(source: Parcel): BonusCard =
                BonusCard(source)

            override fun newArray(size: Int): Array<BonusCard?> =
                arrayOfNulls(size)
        }
    }
}
