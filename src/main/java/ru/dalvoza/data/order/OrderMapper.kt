package ru.dalvoza.data.order

import geo.GeoPoint
import ru.dalvoza.domain.order.FullAddressInfo

/**
 * Maps the geocoder response field by field; latitude and longitude become one GeoPoint.
 */
fun GeoAddressResponse.toDomainOrder(): FullAddressInfo =
    FullAddressInfo(
        name,
        unrestrictedName,
        isValidForDelivery,
        hasHouse,
        GeoPoint(latitude, longitude)
    )
