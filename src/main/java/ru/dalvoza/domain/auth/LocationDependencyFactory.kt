/*
 * Builds FindUserRegionUseCase from four providers: location, common data, distance calculation
 * and logging. The constructor only stores them, and each get call resolves every one and passes
 * the results, in that order, to a new use case.
 */
package ru.dalvoza.domain.auth

import geo.DistanceCalculator
import app.logging.Logger
import javax.inject.Provider
import ru.dalvoza.domain.common.CommonDataSource
import ru.dalvoza.location.LocationProvider
import dagger.internal.Factory

class LocationDependencyFactory(locationProvider:Provider<LocationProvider>,
                                commonDataSource:Provider<CommonDataSource>,
                                locationCalculator:Provider<DistanceCalculator>,
                                qaLogger: Provider<Logger>
):Factory<FindUserRegionUseCase> {

    val locationProvider:Provider<LocationProvider>

    val commonDataSource:Provider<CommonDataSource>

    val locationCalculator:Provider<DistanceCalculator>

    val qaLogger:Provider<Logger>

    init {
        this.locationProvider = locationProvider
        this.commonDataSource = commonDataSource
        this.locationCalculator = locationCalculator
        this.qaLogger = qaLogger
    }


    /**
     * All four providers are resolved again on every call. The use case gets new dependency
     * instances only if their bindings create new ones per resolution.
     */
    override fun get():FindUserRegionUseCase = FindUserRegionUseCase(locationProvider.get(),
        commonDataSource.get(),
    locationCalculator.get(),
    qaLogger.get())
}
