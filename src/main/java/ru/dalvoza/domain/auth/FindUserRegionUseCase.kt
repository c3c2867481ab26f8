/*
 * Builds an RxJava Single chain that finds the user's region. It fetches the current location
 * within the params' timeout, then flat-maps it through a closure that holds this use case and the
 * region list. A success side-effect runs next, and any error resumes through a fallback closure
 * that is given the params. Two helpers pick a region from a list, either by nearest distance or
 * by exact name.
 */
package ru.dalvoza.domain.auth

import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleResumeNext
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import geo.GeoPoint
import app.logging.Logger
import geo.DistanceCalculator
import ru.dalvoza.analytics.configuration.ConfigurationSwitchMapper
import ru.dalvoza.customer.presentation.profile.order.details.ConsumerFunctionAdapter
import ru.dalvoza.domain.common.CommonDataSource
import ru.dalvoza.location.LocationProvider

class FindUserRegionUseCase(
    val locationProvider: LocationProvider,
    val commonDataSource: CommonDataSource,
    val locationCalculator: DistanceCalculator,
    val qaLogger: Logger
){

    /**
     * The return type is the outer resume operator, so callers receive the Single with the
     * fallback already wrapped around it.
     */
    fun execute(params: FindRegionParams): SingleResumeNext<*> {

        val regions = params.regions
        val timeout = params.timeoutMillis

        // The timeout from the params is passed straight to the location provider.
        val currentLocation = locationProvider.getCurrentLocation(timeout)

        // The flat-map means the next step runs only after a location arrives. Its Single then
        // replaces the location in the chain.
        val located = SingleFlatMap(currentLocation, ConfigurationSwitchMapper(21, FindUserRegionGetDeviceLocationClosure(this, regions)))
        // A doOnSuccess stage runs the closure's side-effect and passes the mapped value through
        // unchanged.
        val handled = SingleDoOnSuccess(located, @Suppress("UNCHECKED_CAST") ConsumerFunctionAdapter(FindUserRegionExecuteClosure1x1(this) as (Any) -> Any))

        // on error, continue with the fallback built from the params
        return SingleResumeNext(handled, @Suppress("UNCHECKED_CAST") DelegatingFunction(0, FindUserRegionExecuteClosure1x2(this, params, params) as (Any?) -> Any?))

    }

    /**
     * The region whose centre is nearest to the location; null when there are no regions.
     */
    fun findClosestRegion(regions: List<Region>, location: GeoPoint): Region? =
        regions.minByOrNull { locationCalculator.distance(location, it.location) }

    /**
     * The region with exactly this name; null when none has it.
     */
    fun findRegionByName(regions: List<Region>, name: String): Region? =
        regions.firstOrNull { it.name == name }

    /**
     * regions is taken as an ArrayList but exposed as a read-only List that points to the same
     * object, so later changes the caller makes to that ArrayList show through.
     */
    class FindRegionParams(val timeoutMillis: Long, val defaultRegionName: String, regions: ArrayList<Region>) {
        val regions: List<Region> = regions
    }

}
