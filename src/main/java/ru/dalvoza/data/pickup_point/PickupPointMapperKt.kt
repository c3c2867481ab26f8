/*
 * Converts a pickup point response into the domain PickupPoint, turning latitude and longitude
 * into a GeoPoint and wrapping each image string in a ScaledImage.
 */
package ru.dalvoza.data.pickup_point

import pickuppoint.PickupPoint
import ru.dalvoza.data.shop.toDomain
import ru.dalvoza.domain.common.ScaledImage

internal fun PickupPointResponse.toPickupPoint(): PickupPoint {
    // This local hides the location string, which the call below reaches through this.location.
    val location = geo.GeoPoint(latitude, longitude)
    val type = type.toPickupPointType()

    // The coordinates and the textual location are passed separately
    return PickupPoint(
        id,
        extId,
        type,
        location,
        name,
        address,
        this.location,
        workingTime,
        cashOnDelivery,
        images.map { ScaledImage(it, null, null, emptyList()) },
        metro.map { it.toDomain() }
    )
}
