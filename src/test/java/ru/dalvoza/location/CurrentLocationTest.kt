/*
 * Tests the location stack: LocationProviderImpl over a scripted Device, and GetCurrentLocation.
 * It also covers reverse geocoding through CommonRepository against the ShopBackend address table,
 * the initial-address holder, the map address store and settings-error resolution. Rx io work runs
 * on the trampoline, so most chains finish on the calling thread. Computation work runs on a
 * TestScheduler, so timeouts fire only when a test advances virtual time. Tests that use the
 * geocoder start a backend and stop it in finally.
 */
package ru.dalvoza.location

import android.os.Looper
import com.yandex.mapkit.map.Map
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.dalvoza.domain.address.choose.AddressChooseEventsMediator
import ru.dalvoza.presentation.choose.AddressChooseScreen
import ru.dalvoza.presentation.choose.map.AddressChooseMapStore
import ru.dalvoza.presentation.choose.map.MapOptionsProvider
import ru.dalvoza.presentation.choose.map.data.MapEvent
import ru.dalvoza.presentation.choose.map.data.MapZoomButtonEnabledState
import ru.dalvoza.presentation.choose.map.data.UiState
import errors.ErrorResolverDataSource
import geo.GeoPoint
import app.prefs.PreferencesProvider
import appinfo.ApplicationInfo
import backend.AnalyticsPlatformEndpoints
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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
import remoteconfig.RemoteConfigRepository
import ru.dalvoza.customer.presentation.di.BaseUrlNetworkSettings
import ru.dalvoza.data.ShopBackend
import ru.dalvoza.data.common.CommonApi
import ru.dalvoza.data.common.CommonRepository
import ru.dalvoza.data.common.GeocodeError
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.storage.KeyValueStorageImpl
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.address.choose.AddressHolder
import ru.dalvoza.domain.address.choose.addressfactory.UserLocationInitialAddressFactory
import ru.dalvoza.domain.device.location.TimeoutDetectLocationException
import ru.dalvoza.domain.device.permissions.error.PermissionDeniedException
import ru.dalvoza.domain.order.FullAddressInfo
import ru.dalvoza.domain.permissions.PermissionsDataSource
import ru.dalvoza.geocoder.domain.ReverseGeocode
import ru.dalvoza.location.domain.GetCurrentAddress
import ru.dalvoza.location.domain.GetCurrentLocation
import ru.dalvoza.location.domain.UiAwareLocationErrorResolver
import ru.dalvoza.location.errors.CompositeErrorResolver
import ru.dalvoza.platform.location.errors.ResolvableError
import ru.dalvoza.presentation.choose.map.data.RetrievedAddress
import ru.dalvoza.presentation.choose.map.data.RetrievementType
import ru.pridano.customer.R
import talnedor.LocationConverter
import talnedor.LocationRepository
import wq.LocationRequestDetails
import serialization.JsonSerializer
import usage.UsageTracker
import wq.LocationSettingsRequest

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CurrentLocationTest {

    /**
     * Virtual clock that replaces the computation scheduler, which the location timeout runs on.
     */
    private val time = TestScheduler()
    private val point = GeoPoint(55.75, 37.62)

    @Before
    fun schedulers() {
        // RxJavaPlugins is global, so the handlers are set before each test and cleared after it.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { time }
    }

    @After
    fun reset() = RxJavaPlugins.reset()

    /** The device: each location request answers with the next of [answers]; settings are always on. */
    private class Device(vararg answers: Single<LocationWrapper>) : LocationRepository, LocationConverter {
        // Answers are used first in, first out. A request beyond the scripted ones makes
        // removeFirst throw NoSuchElementException.
        private val answers = ArrayDeque(answers.toList())
        // Counts findLocation calls, so a test can prove that a retry happened.
        var requests = 0
        override fun findLocation(settingsRequest: LocationRequestDetails): Single<LocationWrapper> {
            requests++
            return answers.removeFirst()
        }
        // Gives no passive location updates, so only findLocation can produce a fix.
        override fun observeLocations(): Maybe<LocationWrapper> = Maybe.empty()
        override fun convert(request: LocationSettingsRequest): Completable = Completable.complete()
    }

    /** The app's geocoder: the common repository over the backend replacement, which knows a street and a house near [point]. */
    private fun geocoder(backend: ShopBackend): CommonRepository {
        // The repository's reverse lookup is answered from this backend table.
        val addresses = backend.server.store.table<JsonObject>(AnalyticsPlatformEndpoints.ADDRESSES)
        fun address(id: String, latitude: Double, longitude: Double, kind: String, text: String) {
            addresses[id] = JsonParser.parseString("""{"latitude":$latitude,"longitude":$longitude,"kind":"$kind","text":"$text"}""").asJsonObject
        }
        // The street lies exactly at point, the house about 0.0002° away, and "far" 0.01° north.
        // The first test expects the house to win.
        address("street", 55.75, 37.62, "street", "Moscow, Tverskaya street")
        address("house", 55.7502, 37.6201, "house", "Moscow, Tverskaya 1")
        address("far", 55.76, 37.62, "house", "Moscow, Tverskaya 20")
        val context = RuntimeEnvironment.getApplication()
        val serializer = JsonSerializer(Gson())
        // Proxy that throws with the method name on any call, for dependencies the geocoder must
        // never use here.
        fun <T> unused(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> error(method.name) })
        return CommonRepository(
            context, Network(context, serializer), backend.retrofit.create(CommonApi::class.java), RxSchedulers(),
            RemoteConfigRepository(unused(PreferencesProvider::class.java)), unused(ApplicationInfo::class.java), object : UsageTracker {},
            KeyValueStorageImpl(context.getSharedPreferences("geocoder", 0), serializer)
        )
    }

    /**
     * The same Device serves as both the location repository and the settings converter.
     */
    private fun provider(device: Device) = LocationProviderImpl(device, device, RxSchedulers())

    private fun getCurrentLocation(provider: LocationProvider) =
        GetCurrentLocation(provider, BaseUrlNetworkSettings(false), RuntimeEnvironment.getApplication())

    @Test
    fun theDeviceLocationIsFoundAndGeocoded() {
        val backend = ShopBackend()
        try {
            val geocoder = geocoder(backend)
            // blockingGet returns at once because io work runs on the trampoline.
            val address = GetCurrentAddress(getCurrentLocation(provider(Device(Single.just(LocationWrapper(point))))), ReverseGeocode(geocoder))
                .execute(SharedInstanceHolder).blockingGet() as FullAddressInfo
            // The closest kind of match (the house) wins over the street at the very point.
            assertEquals(FullAddressInfo("Moscow, Tverskaya 1", "Moscow, Tverskaya 1", true, true, point), address)
            // A point that the geocoder knows nothing about fails with the point named.
            ReverseGeocode(geocoder).execute(GeoPoint(10.0, 10.0)).test().assertError { it is GeocodeError && "latitude=10.0" in it.message!! }
        } finally {
            backend.stop()
        }
    }

    @Test
    fun theAddressChoiceStartsAtTheDeviceAddressUntilOneIsChosen() {
        val backend = ShopBackend()
        try {
            val initial = UserLocationInitialAddressFactory(
                getCurrentLocation(provider(Device(Single.just(LocationWrapper(point))))), ReverseGeocode(geocoder(backend))
            )
            val holder = AddressHolder(initial)
            val found = FullAddressInfo("Moscow, Tverskaya 1", "Moscow, Tverskaya 1", true, true, point)
            // The first address comes from geocoding the device fix, so it is marked ASYNC, at
            // zoom 17.
            assertEquals(RetrievedAddress(found, RetrievementType.ASYNC, 17f), holder.currentAddress.blockingGet())

            val chosen = FullAddressInfo("Moscow, Arbat 2", "Moscow, Arbat 2", true, true, GeoPoint(55.75, 37.59))
            // Once an address is chosen, currentAddress returns it directly as SYNC without asking
            // the device again.
            holder.chosenAddress = chosen
            assertEquals(RetrievedAddress(chosen, RetrievementType.SYNC, 17f), holder.currentAddress.blockingGet())
        } finally {
            backend.stop()
        }
    }

    @Test
    fun noFixWithinFifteenSecondsFailsWithTheTimeoutMessage() {
        // Single.never means the device never answers, so only the timeout can end the chain.
        val observer = getCurrentLocation(provider(Device(Single.never()))).execute(SharedInstanceHolder).test()
        // At 14 virtual seconds nothing has been emitted yet; the next second reaches 15 and must
        // fail the request.
        time.advanceTimeBy(14, TimeUnit.SECONDS)
        observer.assertNoErrors().assertNoValues()
        time.advanceTimeBy(1, TimeUnit.SECONDS)
        // The expected message is the app's string resource, so the check does not depend on the
        // locale's text.
        val message = RuntimeEnvironment.getApplication().getString(R.string.device_detect_location_timeout)
        observer.assertError { it is TimeoutDetectLocationException && it.message == message }
    }

    @Test
    fun movingTheMapShowsTheAddressThereAndChoosesIt() {
        val backend = ShopBackend()
        try {
            val geocode = ReverseGeocode(geocoder(backend))
            // Both device answers never emit, so any address must come from moving the map.
            val location = getCurrentLocation(provider(Device(Single.never(), Single.never())))
            val holder = AddressHolder(UserLocationInitialAddressFactory(location, geocode))
            // A real map object is attached and availability is set to true, so the store treats
            // the map as ready.
            val options = MapOptionsProvider(RxSchedulers()).apply { map = Map(); availabilitySubject.onNext(true) }
            val store = AddressChooseMapStore(AddressChooseEventsMediator(), geocode, GetCurrentAddress(location, geocode), holder, options, RxSchedulers())
            // Subscribes before the event so that the address update is not missed.
            val chosen = holder.addressUpdates.test()
            val states = store.state.test()

            // Zoom 21 is the map's top zoom, which the zoom-buttons assertion below depends on.
            store.userActions.onNext(MapEvent.MapMoved(point, 21f))
            shadowOf(Looper.getMainLooper()).idle()

            val shown = states.values().last()
            assertEquals("Moscow, Tverskaya 1", (shown.uiState as UiState.Data).addressText)
            // The camera stays where the map was moved to; at the map's top zoom only zooming out is offered.
            assertEquals(point, shown.cameraState.location)
            assertEquals(MapZoomButtonEnabledState(false, true), shown.cameraState.zoomButtonsState)
            // single() also proves that exactly one address update was sent.
            val update = chosen.values().single()
            assertEquals("Moscow, Tverskaya 1" to AddressChooseScreen.MAP, update.addressInfo.address to update.from)
        } finally {
            backend.stop()
        }
    }

    private fun resolverOfSettings(answer: Completable): CompositeErrorResolver {
        // Any permission request throws, so these cases must be settled by the settings dialog
        // alone.
        val permissions = Proxy.newProxyInstance(PermissionsDataSource::class.java.classLoader, arrayOf(PermissionsDataSource::class.java)) { _, method, _ ->
            error("no permission asked: ${method.name}")
        } as PermissionsDataSource
        val settingsDialog = object : ErrorResolverDataSource {
            // A completing answer means the dialog succeeded; an error means the user refused.
            override fun resolveError(error: ResolvableError) = answer
        }
        return CompositeErrorResolver(UiAwareLocationErrorResolver(permissions, settingsDialog))
    }

    @Test
    fun aResolvedSettingsErrorRetriesTheRequestAndARefusedOneFails() {
        // One error Single is shared by all three devices; Single.error emits again for every
        // subscriber.
        val settingsOff = Single.error<LocationWrapper>(ResolvableError("location off", null))

        val fixed = Device(settingsOff, Single.just(LocationWrapper(point)))
        val provider = provider(fixed).apply { setErrorResolver(resolverOfSettings(Completable.complete())) }
        // The first request fails and the resolver completes, so the retry returns the point after
        // 2 requests.
        getCurrentLocation(provider).execute(SharedInstanceHolder).test().assertValue(point)
        assertEquals(2, fixed.requests)

        val refused = provider(Device(settingsOff)).apply { setErrorResolver(resolverOfSettings(Completable.error(RuntimeException("no")))) }
        // A refused dialog turns into PermissionDeniedException, not the original settings error.
        getCurrentLocation(refused).execute(SharedInstanceHolder).test().assertError(PermissionDeniedException::class.java)

        // With no resolver set, the original ResolvableError reaches the caller unchanged.
        val unresolved = provider(Device(settingsOff))
        getCurrentLocation(unresolved).execute(SharedInstanceHolder).test().assertError(ResolvableError::class.java)
    }
}
