/*
 * Compact pickup point holding only ids, coordinates and type; @Parcelize generates its Parcel
 * code instead of hand-written serialisation.
 */
package pickuppoint

import android.os.Parcelable
import geo.GeoPoint
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.pickup_point.PickupPointType

@Parcelize
data class ShortPickupPoint(
    val extId: String,
    val id: String,
    val locationCoordinates: GeoPoint,
    val type: PickupPointType
) : Parcelable, PickupPointItem
