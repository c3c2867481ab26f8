/*
 * Supplies a location by fetching the current employee's shop via SharedInstanceHolder and mapping
 * it to that shop's location.
 */
package ru.dalvoza.domain

import geo.GeoPoint
import io.reactivex.Single
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployeeShop

class GetEmployeeShopLocation(
    private val getCurrentEmployeeShop: GetCurrentEmployeeShop
) : LocationProvider {

    override fun getLocation(): Single<GeoPoint> {
        return getCurrentEmployeeShop(SharedInstanceHolder).map { it.location }
    }
}
