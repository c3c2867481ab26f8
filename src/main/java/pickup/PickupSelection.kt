/*
 * Describes a pickup choice that can travel through a Parcel, so it can be handed between screens.
 */
package pickup

import android.os.Parcel
import android.os.Parcelable
import delivery2.DeliverySlot
import pickuppoint.PickupPoint

sealed interface PickupSelection : Parcelable {

    data class PickHere(
        val pickupPoint: PickupPoint,
        val deliveryDetails: DeliverySlot?
    ) : PickupSelection {
        override fun describeContents(): Int = 0
        /**
         * Writes the point first and then the optional slot, and createFromParcel must read them
         * back in that same order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(pickupPoint, flags)
            out.writeParcelable(deliveryDetails, flags)
        }

        companion object CREATOR : Parcelable.Creator<PickHere> {
            /**
             * The first read is asserted non-null while the slot stays nullable, matching the
             * field types. A mismatch in order or count would corrupt both values.
             */
            override fun createFromParcel(p: Parcel): PickHere = PickHere(
                p.readParcelable(PickHere::class.java.classLoader)!!,
                p.readParcelable(PickHere::class.java.classLoader)
            )
            override fun newArray(size: Int): Array<PickHere?> = arrayOfNulls(size)
        }
    }

}
