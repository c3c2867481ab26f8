/*
 * Reverse-geocodes a GeoPoint by loading the common data source's result for that point and
 * mapping the result into FullAddressInfo.
 */
package ru.dalvoza.geocoder.domain

import geo.GeoPoint
import io.reactivex.Single
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.common.CommonDataSource
import ru.dalvoza.domain.order.FullAddressInfo

class ReverseGeocode constructor(
    private val commonDataSource: CommonDataSource
) : UseCase<GeoPoint, Single<FullAddressInfo>>() {

    override fun execute(params: GeoPoint): Single<FullAddressInfo> {
        return commonDataSource.loadWith(params).map {
            // One address fills both address fields, hasHouse doubles as delivery validity, and
            // location is the queried point itself.
            FullAddressInfo(
                address = it.address,
                unrestrictedAddress = it.address,
                isValidForDelivery = it.hasHouse,
                hasHouse = it.hasHouse,
                location = params
            )
        }
    }
}
