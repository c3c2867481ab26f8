/*
 * Pairs a domain Address with its details and parcels both as nested parcelables, address first.
 */
package ru.dalvoza.presentation.model

import android.os.Parcel
import android.os.Parcelable
import app.model.address.Address as AddressDetails
import ru.dalvoza.domain.order.Address

data class DeliveryAddressView(
    val address: Address,
    val details: AddressDetails
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DeliveryAddressView> {
        /**
         * Reads in the order writeToParcel writes; each !! throws if a nested value comes back
         * null, and this class's loader resolves both types.
         */
        override fun createFromParcel(parcel: Parcel) = DeliveryAddressView(
            parcel.readParcelable<Address>(DeliveryAddressView::class.java.classLoader)!!,
            parcel.readParcelable<AddressDetails>(DeliveryAddressView::class.java.classLoader)!!
        )

        override fun newArray(size: Int): Array<DeliveryAddressView?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(address, flags)
        out.writeParcelable(details, flags)
    }
}
