/*
 * Parcels a pickup point: its address text, map location, metro suggestions and detailed address.
 * writeToParcel and the Parcel constructor must keep the same field order. The metro list is
 * written as a count followed by each suggestion's own parcel form, so both sides depend on that
 * layout.
 */
package delivery2

import app.model.address.Address
import android.os.Parcel
import android.os.Parcelable
import geo.GeoPoint
import ru.dalvoza.domain.shop.ShopSuggestion2

class PickupPoint(val address: String,
                  val location: GeoPoint,
                  val metro: List<ShopSuggestion2>,
                  val details: Address) : Parcelable {
  
  /**
   * The non-null assertions throw if the parcel holds a null string or location, so only parcels
   * with both fields present read back.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString()!!,
      parcel.readParcelable<GeoPoint>(PickupPoint::class.java.classLoader)!!,
      // metro stations: count followed by each entry
      parcel.readInt().let { size ->
        ArrayList<ShopSuggestion2>(size).also {
          val parcelableCreator = ShopSuggestion2.CREATOR
          for (i in 0 until size) {
            it.add(parcelableCreator.createFromParcel(parcel))
          }
        }
      },
      Address.CREATOR.createFromParcel(parcel))

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(address)
    parcel.writeParcelable(location, flags)
    val shopSuggestions = metro
    // The count goes before the entries because the constructor reads it first to size the list
    // and loop. For example, 3 is followed by three suggestions.
    parcel.writeInt(shopSuggestions.size)
    shopSuggestions.forEach {
      it.writeToParcel(parcel, flags)
    }

    details.writeToParcel(parcel, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PickupPoint> {
      override fun createFromParcel(parcel: Parcel): PickupPoint {
        return PickupPoint(parcel)
      }

      override fun newArray(size: Int): Array<PickupPoint?> {
        return arrayOfNulls(size)
      }
    }
  }
}
