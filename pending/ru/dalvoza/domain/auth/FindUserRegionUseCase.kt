package ru.dalvoza.domain.auth

import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleResumeNext
import io.reactivex.internal.operators.single.g_2
import app.logging.Logger
import geo.DistanceCalculator
import ru.dalvoza.analytics.configuration.ConfigurationSwitchMapper
import ru.dalvoza.customer.presentation.profile.order.details.ConsumerFunctionAdapter
import ru.dalvoza.domain.common.CommonDataSource
import ru.dalvoza.location.LocationProvider

/**
 * Works out the user's region from the device location, with a fallback built from the params when
 * that fails.
 */
class FindUserRegionUseCase(
    val locationProvider: LocationProvider,
    val commonDataSource: CommonDataSource,
    val locationCalculator: DistanceCalculator,
    val qaLogger: Logger
): android.support.v4.media.a_2() {

    fun execute(params: FindRegionParams): SingleResumeNext<*> {

        val regions = params.regions
        val timeout = params.timeoutMillis

        // The timeout limits how long the location lookup may take.
        val currentLocation = locationProvider.getCurrentLocation(timeout)

        // Turns the device location into a region from the given list.
        val located = SingleFlatMap(currentLocation, ConfigurationSwitchMapper(21, FindUserRegionGetDeviceLocationClosure(this, regions)))
        // The adapter is handed the located result before it passes on.
        val handled = g_2(located, ConsumerFunctionAdapter(FindUserRegionExecuteClosure1x1(this)))

        // on error, continue with the fallback built from the params
        return SingleResumeNext(handled, DelegatingFunction(0, FindUserRegionExecuteClosure1x2(this, params, params)))

    }

    /**
     * The list is exposed as read-only but not copied, so later changes to the passed ArrayList
     * stay visible.
     */
    class FindRegionParams(val timeoutMillis: Long, val defaultRegionName: String, regions: ArrayList<Region>) {
        val regions: List<Region> = regions
    }

}
