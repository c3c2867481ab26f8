package ru.dalvoza.platform.gms.location

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.internal.ApiKey
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy

/**
 * Stands for Google Play services' fused location and its settings check (a device service, which
 * this host does not have) on a device without Play services: answers from Android's own
 * [LocationManager]. A request takes the GPS provider for high accuracy, else the network one; it is
 * answered with that provider's last fix at once, when there is one, then with each new fix until
 * its number of updates is reached. The settings check passes while a provider is on, and
 * otherwise fails resolvably (the resolution opens the device's location settings). Only the members
 * that GoogleLocationPlatformAdapter calls answer; the location availability (a Play services parcel
 * with no public constructor) is not given.
 */
class DeviceLocationClient(context: Context) :
    FusedLocationProviderClient by notGiven(),
    SettingsClient by notGiven() {

    private val context = context.applicationContext
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listeners = HashMap<LocationCallback, LocationListener>()

    /**
     * Every priority but high accuracy uses the network provider; in fused location a passive
     * request starts no provider of its own.
     */
    private fun provider(priority: Int) =
        if (priority == Priority.PRIORITY_HIGH_ACCURACY) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER

    /**
     * The GPS provider's last fix, else the network one's; fused location gives its own combined
     * fix.
     */
    @SuppressLint("MissingPermission")
    override fun getLastLocation(): Task<Location> =
        Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER))

    @SuppressLint("MissingPermission")
    override fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void> {
        val provider = provider(request.priority)
        var left = request.maxUpdates
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                if (left <= 0) return
                if (--left == 0) removeLocationUpdates(callback)
                callback.onLocationResult(LocationResult.create(listOf(location)))
            }
        }
        synchronized(listeners) { listeners[callback] = listener }
        val on = looper ?: Looper.getMainLooper()
        // Takes only the interval: the request's minimum distance, minimum interval and duration,
        // which fused location honours, are ignored.
        manager.requestLocationUpdates(provider, request.intervalMillis, 0f, listener, on)
        manager.getLastKnownLocation(provider)?.let { last -> android.os.Handler(on).post { listener.onLocationChanged(last) } }
        return Tasks.forResult(null)
    }

    override fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        synchronized(listeners) { listeners.remove(callback) }?.let { manager.removeUpdates(it) }
        return Tasks.forResult(null)
    }

    override fun getApiKey(): ApiKey<Api.ApiOptions.NoOptions> = throw UnsupportedOperationException("getApiKey")

    /**
     * Ignores what the request asks for and passes when either provider is on, where Play services
     * checks the settings against the requested priorities.
     */
    override fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
        val gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        if (gps || network) {
            val states = LocationSettingsStates(gps, network, false, gps, network, false)
            return Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, states)))
        }
        val settings = PendingIntent.getActivity(context, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE)
        return Tasks.forException(ResolvableApiException(Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "location is off", settings)))
    }
}

/** The members that no caller asks for: each fails if called. */
private inline fun <reified T> notGiven(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        throw UnsupportedOperationException("${T::class.java.simpleName}.${method.name}")
    } as T
