/*
 * Holds a delivery address with its availability flag and optional slot, and writes it to and
 * reads it from an Android Parcel.
 */
package ru.dalvoza.order.payment.changeaddress.presentation

import android.os.Parcel
import android.os.Parcelable
import delivery2.DeliveryAddress
import delivery2.DeliverySlot

data class AddressDetails(
    val address: DeliveryAddress,
    val isAvailable: Boolean,
    val deliveryDateDetails: DeliverySlot?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeParcelable(address, flags)
        // Stored as 1 or 0; reading treats any nonzero int as true.
        writeInt((if (isAvailable) 1 else 0))
        writeParcelable(deliveryDateDetails, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressDetails> = AddressDetailsCreator()
    }

    class AddressDetailsCreator : Parcelable.Creator<AddressDetails> {
        /**
         * Reads fields in the order writeToParcel wrote them; a null address fails the non-null
         * assertion, a null slot passes.
         */
        override fun createFromParcel(parcel: Parcel): AddressDetails = AddressDetails(
            parcel.readParcelable(AddressDetails::class.java.classLoader)!!,
            parcel.readInt() != 0,
            parcel.readParcelable(AddressDetails::class.java.classLoader),
        )

        override fun newArray(size: Int): Array<AddressDetails?> = arrayOfNulls(size)
    }
}
