/*
 * Holds a full pickup point and serialises it to a Parcel by hand: writeToParcel writes the fields
 * in a fixed order and CREATOR reads them back in exactly that order, so adding, removing or
 * reordering a field must change both sides together.
 */
package pickuppoint

import android.os.Parcel
import android.os.Parcelable
import geo.GeoPoint
import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.domain.pickup_point.PickupPointType
import ru.dalvoza.domain.shop.ShopSuggestion2

data class PickupPoint(
    val id: String,
    val extId: String,
    val type: PickupPointType,
    val locationCoordinates: GeoPoint,
    val name: String,
    val address: String,
    val location: String,
    val workingTime: String,
    val cashOnDelivery: Boolean,
    val images: List<ScaledImage>,
    val metro: List<ShopSuggestion2>
) : Parcelable, PickupPointItem {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(extId)
        // The enum travels by name, so renaming a PickupPointType constant breaks reading such
        // parcels, and valueOf throws IllegalArgumentException on an unknown name.
        writeString(type.name)
        writeParcelable(locationCoordinates, flags)
        writeString(name)
        writeString(address)
        writeString(location)
        writeString(workingTime)
        // Booleans travel as an int, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        writeInt(if (cashOnDelivery) 1 else 0)
        // Lists are written as their size followed by the items, without per-item null markers
        writeInt(images.size)
        // Items are written directly rather than through writeParcelable, so no class name
        // precedes them and the reader must call each CREATOR itself.
        for (image in images) image.writeToParcel(this, flags)
        writeInt(metro.size)
        for (station in metro) station.writeToParcel(this, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PickupPoint> = object : Parcelable.Creator<PickupPoint> {
            // Reads in write order; the !! operators throw NullPointerException if a string or the
            // coordinates come back null.
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                PickupPoint(
                    id = readString()!!,
                    extId = readString()!!,
                    type = PickupPointType.valueOf(readString()!!),
                    locationCoordinates = readParcelable(PickupPoint::class.java.classLoader)!!,
                    name = readString()!!,
                    address = readString()!!,
                    location = readString()!!,
                    workingTime = readString()!!,
                    cashOnDelivery = readInt() != 0,
                    images = readInt().let { count ->
                        ArrayList<ScaledImage>(count).apply {
                            repeat(count) { add(ScaledImage.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    metro = readInt().let { count ->
                        ArrayList<ShopSuggestion2>(count).apply {
                            repeat(count) { add(ShopSuggestion2.CREATOR.createFromParcel(parcel)) }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<PickupPoint?> = arrayOfNulls(size)
        }
    }
}
