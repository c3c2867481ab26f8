package ru.dalvoza.domain.auth

import geo.DistanceCalculator
import app.logging.Logger
import mi.a_2
import ru.dalvoza.domain.common.CommonDataSource
import ru.dalvoza.location.LocationProvider
import vh.c_2
import vh.g_2

/**
 * The providers are stored rather than resolved here, so each dependency is fetched only when get
 * is called.
 */
class LocationDependencyFactory(locationProvider:g_2<LocationProvider>,
                                commonDataSource:g_2<CommonDataSource>,
                                locationCalculator:g_2<DistanceCalculator>,
                                qaLogger: g_2<Logger>
):c_2<FindUserRegionUseCase> {

    val locationProvider:a_2<LocationProvider>

    val commonDataSource:a_2<CommonDataSource>

    val locationCalculator:a_2<DistanceCalculator>

    val qaLogger:a_2<Logger>

    init {
        this.locationProvider = locationProvider
        this.commonDataSource = commonDataSource
        this.locationCalculator = locationCalculator
        this.qaLogger = qaLogger
    }


    /**
     * Each call builds a new FindUserRegionUseCase and calls every provider's get again, in
     * constructor order.
     */
    override fun get():FindUserRegionUseCase = FindUserRegionUseCase(locationProvider.get(),
        commonDataSource.get(),
    locationCalculator.get(),
    qaLogger.get())
}
