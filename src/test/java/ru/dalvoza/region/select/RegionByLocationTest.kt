/*
 * Checks which region the first start offers, from two stored regions, once the location request
 * is answered. offeredRegion seeds the backend replacement's regions, clears the saved profile,
 * starts NavigationActivity, answers its permission request, then reads the region screen's
 * selection. The allowed case puts a GPS fix on the LocationManager of the platform services'
 * context. The declined case stores a geo-IP record for the backend host. Both expect "78":
 * 59.9/30.4 is about 0.1° from St Petersburg's 59.94/30.31 and about 6° from Moscow's 55.75/37.61.
 */
package ru.dalvoza.region.select

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import backend.GeoIpEndpoints
import platformdi.ApplicationPorts
import ru.dalvoza.platform.di.PlatformServicesInjectorImpl
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.data.idleUntil

/**
 * The first start's region, found for the user: with the location allowed, from the device's location (read through
 * the app's platform location, which answers from the device's own location service where Play services is missing);
 * with it declined, from the server's location of the device's IP address.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RegionByLocationTest {

    /**
     * Built lazily, so a backend replacement exists only once a test touches it; stop() stops it
     * after each test.
     */
    private val backend by lazy { AppBackend() }
    /**
     * Kept so teardown can take the activity down through pause, stop and destroy; it stays null
     * if a test fails before launching.
     */
    private var activity: org.robolectric.android.controller.ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        // Null-safe chain: nothing is torn down when no activity was built.
        activity?.pause()?.stop()?.destroy()
        backend.stop()
    }

    /**
     * The Application held by the platform services, reached through the crash reporter's
     * ApplicationPorts. It can be another object than Robolectric's current application, which is
     * why permissions and the location manager are set on it explicitly.
     */
    private fun platformContext() = (PlatformServicesInjectorImpl.getCrashReporter() as ApplicationPorts).context.get() as Application

    /** Starts the app on a first start with two regions; [allow] answers its location request. Gives the region offered. */
    private fun offeredRegion(allow: Boolean, device: () -> Unit = {}): String? {
        // Rows keyed by id; both regions carry their own coordinates, which the allowed and geo-IP
        // cases compare against.
        val regions = backend.server.store.table<JsonObject>("regions")
        regions["77"] = JsonParser.parseString("""{"id":"77","name":"Москва","latitude":"55.75","longitude":"37.61"}""").asJsonObject
        regions["78"] = JsonParser.parseString("""{"id":"78","name":"Санкт-Петербург","latitude":"59.94","longitude":"30.31"}""").asJsonObject
        // Clearing the profile leaves no saved region, so the app goes down the first-start path
        // that requests the location.
        AuthComponent.Holder.instance!!.authDomain().saveProfile(null).blockingAwait()
        val app = Robolectric.buildActivity(NavigationActivity::class.java).setup().also { activity = it }
        // Waits until the app has actually asked for a permission; checkNotNull below turns a
        // missing request into a clear failure.
        idleUntil { shadowOf(app.get()).lastRequestedPermission != null }
        val request = checkNotNull(shadowOf(app.get()).lastRequestedPermission) { "no location request" }
        // Runs the caller's device setup after the request exists but before it is answered, so
        // the app reads the fix only after the grant.
        device()
        // The set collapses to one entry when both contexts are the same object; otherwise each
        // gets the grant, since either may be checked.
        if (allow) for (context in setOf(RuntimeEnvironment.getApplication(), platformContext())) shadowOf(context).grantPermissions(*request.requestedPermissions)
        else shadowOf(app.get().packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        // One result per requested permission, all the same answer, as onRequestPermissionsResult
        // expects matching array lengths.
        val answer = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        app.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { answer })
        // Looked up again on every poll, because the region screen may be replaced while the app
        // settles.
        fun screen() = app.get().supportFragmentManager.fragments.filterIsInstance<SelectRegionFragment>().firstOrNull()
        // Polls until the region screen's delegate holds a selection; null is returned if none
        // appears in time.
        idleUntil(300, 50) { screen()?.regionDelegate?.selectedRegionId != null }
        return screen()?.regionDelegate?.selectedRegionId
    }

    @Test
    fun `with the location allowed the region closest to the device is offered`() {
        assertEquals("78", offeredRegion(allow = true) {
            // The device's location service as the App's platform services reach it: they are built once for the JVM
            // (a static object), with the context of the first App.
            val manager = platformContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Without an enabled GPS provider the simulated fix below would not be delivered to
            // listeners.
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 59.9
                longitude = 30.4
                // A current timestamp keeps the fix from looking stale.
                time = System.currentTimeMillis()
            })
        })
    }

    @Test
    fun `with the location declined the region comes from the location of the device's address`() {
        // The geo-IP record is keyed by the backend's host, the address the declined path looks
        // up.
        backend.server.store.table<JsonObject>(GeoIpEndpoints.GEOIP)[backend.server.url.host] =
            JsonParser.parseString("""{"latitude":"59.9","longitude":"30.4"}""").asJsonObject
        assertEquals("78", offeredRegion(allow = false))
    }
}
