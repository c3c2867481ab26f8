/*
 * Checks the region lookup returned by LocationDependencyFactory. The lookup picks the region in
 * the params list that is nearest to the device's location. If location permission is denied it
 * uses the location by IP instead, and if that fails too it falls back to the region named in the
 * params. The device location and the IP location are given to each run as Singles, the second
 * through the CommonDataSource proxy's loadFirstPage. Distances are measured with
 * GeoPoint.distanceTo.
 */
package ru.dalvoza.domain.auth

import app.logging.ConstantTagTree
import app.logging.TreeLogger
import geo.DistanceCalculator
import geo.GeoPoint
import io.reactivex.Single
import java.lang.reflect.Proxy
import locationdata.LocationWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.domain.common.CommonDataSource
import ru.dalvoza.domain.device.permissions.error.PermissionDeniedException
import ru.dalvoza.location.LocationProvider
import ru.dalvoza.location.domain.LocationPermissionChecker
import ru.dalvoza.location.errors.CompositeErrorResolver

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FindUserRegionTest {

    /**
     * All three points of the region are the same point.
     */
    private fun region(name: String, lat: Double, lon: Double) = GeoPoint(lat, lon).let { Region(name, name, it, it, it) }

    private val moscow = region("Moscow", 55.75, 37.62)
    private val kazan = region("Kazan", 55.79, 49.12)
    /**
     * "Moscow" names the region the fallback test expects when neither location can be had.
     */
    private val params = FindUserRegionUseCase.FindRegionParams(5_000, "Moscow", arrayListOf(moscow, kazan))

    private fun device(location: Single<GeoPoint>) = object : LocationProvider {
        override fun getCurrentLocation(watchdogIntervalMs: Long?) = location.map { LocationWrapper(it) }
        override fun setPreconditionsChecker(preconditionsChecker: LocationPermissionChecker) = Unit
        override fun setErrorResolver(resolver: CompositeErrorResolver) = Unit
        override fun resetPreconditionsChecker() = Unit
        override fun resetErrorResolver() = Unit
    }

    /** Only the location by IP is asked of the common data source. */
    private fun byIp(location: Single<GeoPoint>) =
        Proxy.newProxyInstance(CommonDataSource::class.java.classLoader, arrayOf(CommonDataSource::class.java)) { _, method, _ ->
            check(method.name == "loadFirstPage") { method.name }
            location
        } as CommonDataSource

    /**
     * The IP location defaults to a Single that never emits, so a run that relied on it would
     * block in blockingGet; the nearest-region test therefore shows that the IP location is not
     * needed when the device answers.
     */
    private fun find(device: Single<GeoPoint>, ip: Single<GeoPoint> = Single.never()) = LocationDependencyFactory(
        { device(device) },
        { byIp(ip) },
        { object : DistanceCalculator { override fun distance(from: GeoPoint, to: GeoPoint) = from.distanceTo(to) } },
        { TreeLogger(ConstantTagTree("FindUserRegion")) },
    ).get().execute(params)

    @Test
    fun regionIsTheOneClosestToTheDeviceLocation() {
        // At 55.8, 49.0 the device is about 0.12 degrees of longitude from Kazan (49.12) and about
        // 11.4 from Moscow (37.62), so Kazan is chosen.
        assertEquals(kazan, find(Single.just(GeoPoint(55.8, 49.0))).blockingGet())
    }

    @Test
    fun withoutLocationPermissionTheLocationByIpIsUsedAndThenTheDefaultRegion() {
        val denied = Single.error<GeoPoint>(PermissionDeniedException("location"))
        assertEquals(kazan, find(denied, Single.just(GeoPoint(55.8, 49.0))).blockingGet())
        // When the IP location fails too, the result is the default region, moscow.
        assertEquals(moscow, find(denied, Single.error(RuntimeException("no network"))).blockingGet())
    }

    @Test
    fun otherLocationErrorsAreNotHidden() {
        // An error other than a permission denial reaches the caller unchanged.
        val failure = runCatching { find(Single.error(IllegalStateException("gps broken"))).blockingGet() }.exceptionOrNull()
        assertEquals(IllegalStateException::class.java, failure?.javaClass)
    }
}
