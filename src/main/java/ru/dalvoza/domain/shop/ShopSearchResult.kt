/*
 * Parcels a search hit as two strings followed by a nested GeoPoint. createFromParcel rebuilds it
 * by reading them back in that same order.
 */
package ru.dalvoza.domain.shop

import android.os.Parcel
import android.os.Parcelable
import geo.GeoPoint

data class ShopSearchResult(
    val name: String,
    val unrestrictedName: String,
    val location: GeoPoint
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(unrestrictedName)
        // writeParcelable stores the GeoPoint's class name before its data so that readParcelable
        // can find its creator. The flags are passed through unchanged.
        dest.writeParcelable(location, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShopSearchResult> {
            override fun createFromParcel(parcel: Parcel): ShopSearchResult {
                // The class loader of ShopSearchResult is what readParcelable uses to load
                // GeoPoint, and a null location read back fails on the non-null assertion.
                return ShopSearchResult(
                    name = parcel.readString()!!,
                    unrestrictedName = parcel.readString()!!,
                    location = parcel.readParcelable<GeoPoint>(ShopSearchResult::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<ShopSearchResult?> = arrayOfNulls(size)
        }
    }
}
