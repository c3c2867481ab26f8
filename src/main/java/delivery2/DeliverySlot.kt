/*
 * Parcels a delivery slot, made of a date-time that may be null and a price, for passing between
 * Android components.
 */
package delivery2

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDateTime

class DeliverySlot(val dateTime: LocalDateTime?, val price: Double): Parcelable {
    /**
     * Reads the date-time through Java serialization and then the double, the same order
     * writeToParcel uses. A null dateTime comes back as null, since the cast allows it.
     */
    constructor(parcel: Parcel): this(
        parcel.readSerializable() as LocalDateTime?,
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(dateTime)
        parcel.writeDouble(price)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliverySlot> = object : Parcelable.Creator<DeliverySlot> {
            override fun createFromParcel(parcel: Parcel): DeliverySlot {
                return DeliverySlot(parcel)
            }

            override fun newArray(size: Int): Array<DeliverySlot?> {
                return arrayOfNulls(size)
            }
        }
    }
}
