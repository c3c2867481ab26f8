package ru.dalvoza.data.pickup_point

import ru.dalvoza.domain.pickup_point.PickupPointType

/**
 * Extension function for mapping [PickupPointType] strings received from the API, to the
 * [PickupPointType] domain enum.
 */
fun String.toPickupPointType(): PickupPointType {
    // Matching ignores case, so "parcel_locker" maps too; any other string, including an empty
    // one, throws instead of defaulting.
    return when {
        "PICKUP_POINT".equals(this, true) -> PickupPointType.PICKUP_POINT
        "PARCEL_LOCKER".equals(this, true) -> PickupPointType.PARCEL_LOCKER
        else -> throw IllegalArgumentException("Invalid location type: $this")
    }
}
