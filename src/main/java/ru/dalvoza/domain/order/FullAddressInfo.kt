/*
 * Carries an address with its unrestricted form, a delivery flag, a house flag and a GeoPoint, and
 * flattens them into a Parcel so Android can pass the value between components.
 */
package ru.dalvoza.domain.order

import android.os.Parcel
import android.os.Parcelable
import geo.GeoPoint

data class FullAddressInfo(
    val address: String,
    val unrestrictedAddress: String,
    val isValidForDelivery: Boolean,
    val hasHouse: Boolean,
    val location: GeoPoint

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(address)
            writeString(unrestrictedAddress)
            // Each flag is stored as an int, 1 for true and 0 for false; createFromParcel treats
            // any nonzero value as true.
            writeInt(if(isValidForDelivery) 1 else 0)
            writeInt(if(hasHouse) 1 else 0)
            writeParcelable(location, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FullAddressInfo> = object : Parcelable.Creator<FullAddressInfo> {
            override fun newArray(size: Int): Array<FullAddressInfo?> {
                return arrayOfNulls(size)
            }

            // Reads the five values in the order writeToParcel wrote them; the GeoPoint read uses
            // this class's loader, and a null from any read makes !! throw.
            override fun createFromParcel(parcel: Parcel): FullAddressInfo {
                return FullAddressInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readParcelable<GeoPoint>(FullAddressInfo::class.java.classLoader)!!
                )
            }
        }
    }
}
