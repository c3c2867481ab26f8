/*
 * Holds four address strings and lets Android write them into a Parcel and rebuild them.
 * writeToParcel and the private Parcel constructor must keep the same field order, or the fields
 * come back swapped.
 */
package app.model.address

import android.os.Parcel
import android.os.Parcelable

class Address(val flat: String, val entrance: String, val floor: String, val comment: String) : Parcelable {

    override fun describeContents() : Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(flat)
        out.writeString(entrance)
        out.writeString(floor)
        out.writeString(comment)
    }

    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel) : Address {
            return Address(parcel)
        }

        override fun newArray(size: Int) = arrayOfNulls<Address>(size)
    }

    /**
     * Reads the four strings in the order writeToParcel wrote them. A null string in the parcel
     * throws here.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

}
