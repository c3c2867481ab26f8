/*
 * Picks one location source, the employee's shop or the device, by the configured mode, and
 * forwards each getLocation call to it.
 */
package ru.dalvoza.domain

import geo.GeoPoint
import io.reactivex.Single
import javax.inject.Provider
import ru.dalvoza.ShopsFeatureConfig

class GetLocationImpl(
    private val getDeviceLocation: Provider<LocationProvider>,
    private val getEmployeeShopLocation: Provider<GetEmployeeShopLocation>
) : LocationProvider {

    /**
     * Resolved once on first access, so only the chosen Provider's get ever runs.
     */
    private val location = lazy {
        when (ShopsFeatureConfig.MODE) {
            ShopsFeatureConfig.Mode.USER_SHOP -> getEmployeeShopLocation
            ShopsFeatureConfig.Mode.DEVICE_LOCATION -> getDeviceLocation
        }.get()
    }

    override fun getLocation(): Single<GeoPoint> {
        return location.value.getLocation()
    }
}
