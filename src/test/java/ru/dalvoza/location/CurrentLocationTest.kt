package ru.dalvoza.location

import org.robolectric.RuntimeEnvironment
import errors.ErrorResolverDataSource
import geo.GeoPoint
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import locationdata.LocationWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.customer.presentation.di.BaseUrlNetworkSettings
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.common.CommonDataSource
import ru.dalvoza.domain.device.location.TimeoutDetectLocationException
import ru.dalvoza.domain.device.permissions.error.PermissionDeniedException
import ru.dalvoza.domain.order.FullAddressInfo
import ru.dalvoza.domain.permissions.PermissionsDataSource
import ru.dalvoza.geocoder.domain.GeocodeResult
import ru.dalvoza.geocoder.domain.ReverseGeocode
import ru.dalvoza.location.domain.GetCurrentAddress
import ru.dalvoza.location.domain.GetCurrentLocation
import ru.dalvoza.location.domain.UiAwareLocationErrorResolver
import ru.dalvoza.location.errors.CompositeErrorResolver
import ru.dalvoza.platform.location.errors.ResolvableError
import ru.pridano.customer.R
import talnedor.LocationConverter
import talnedor.LocationRepository
import wq.LocationRequestDetails
import wq.LocationSettingsRequest

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CurrentLocationTest {

    private val time = TestScheduler()
    private val point = GeoPoint(55.75, 37.62)

    @Before
    fun schedulers() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { time }
    }

    @After
    fun reset() = RxJavaPlugins.reset()

    /** The device: each location request answers with the next of [answers]; settings are always on. */
    private class Device(vararg answers: Single<LocationWrapper>) : LocationRepository, LocationConverter {
        private val answers = ArrayDeque(answers.toList())
        var requests = 0
        override fun findLocation(settingsRequest: LocationRequestDetails): Single<LocationWrapper> {
            requests++
            return answers.removeFirst()
        }
        override fun observeLocations(): Maybe<LocationWrapper> = Maybe.empty()
        override fun convert(request: LocationSettingsRequest): Completable = Completable.complete()
    }

    private fun geocoder() = Proxy.newProxyInstance(CommonDataSource::class.java.classLoader, arrayOf(CommonDataSource::class.java)) { _, method, args ->
        check(method.name == "loadWith") { method.name }
        Single.just(GeocodeResult("Tverskaya 1 at ${args[0]}", hasHouse = true))
    } as CommonDataSource

    private fun provider(device: Device) = LocationProviderImpl(device, device, RxSchedulers())

    private fun getCurrentLocation(provider: LocationProvider) =
        GetCurrentLocation(provider, BaseUrlNetworkSettings(false), RuntimeEnvironment.getApplication())

    @Test
    fun theDeviceLocationIsFoundAndGeocoded() {
        val address = GetCurrentAddress(getCurrentLocation(provider(Device(Single.just(LocationWrapper(point))))), ReverseGeocode(geocoder()))
            .execute(SharedInstanceHolder).blockingGet() as FullAddressInfo
        assertEquals(FullAddressInfo("Tverskaya 1 at $point", "Tverskaya 1 at $point", true, true, point), address)
    }

    @Test
    fun noFixWithinFifteenSecondsFailsWithTheTimeoutMessage() {
        val observer = getCurrentLocation(provider(Device(Single.never()))).execute(SharedInstanceHolder).test()
        time.advanceTimeBy(14, TimeUnit.SECONDS)
        observer.assertNoErrors().assertNoValues()
        time.advanceTimeBy(1, TimeUnit.SECONDS)
        val message = RuntimeEnvironment.getApplication().getString(R.string.device_detect_location_timeout)
        observer.assertError { it is TimeoutDetectLocationException && it.message == message }
    }

    private fun resolverOfSettings(answer: Completable): CompositeErrorResolver {
        val permissions = Proxy.newProxyInstance(PermissionsDataSource::class.java.classLoader, arrayOf(PermissionsDataSource::class.java)) { _, method, _ ->
            error("no permission asked: ${method.name}")
        } as PermissionsDataSource
        val settingsDialog = object : ErrorResolverDataSource {
            override fun resolveError(error: ResolvableError) = answer
        }
        return CompositeErrorResolver(UiAwareLocationErrorResolver(permissions, settingsDialog))
    }

    @Test
    fun aResolvedSettingsErrorRetriesTheRequestAndARefusedOneFails() {
        val settingsOff = Single.error<LocationWrapper>(ResolvableError("location off", null))

        val fixed = Device(settingsOff, Single.just(LocationWrapper(point)))
        val provider = provider(fixed).apply { setErrorResolver(resolverOfSettings(Completable.complete())) }
        getCurrentLocation(provider).execute(SharedInstanceHolder).test().assertValue(point)
        assertEquals(2, fixed.requests)

        val refused = provider(Device(settingsOff)).apply { setErrorResolver(resolverOfSettings(Completable.error(RuntimeException("no")))) }
        getCurrentLocation(refused).execute(SharedInstanceHolder).test().assertError(PermissionDeniedException::class.java)

        val unresolved = provider(Device(settingsOff))
        getCurrentLocation(unresolved).execute(SharedInstanceHolder).test().assertError(ResolvableError::class.java)
    }
}
