/*
 * Exposes the fused location provider and settings client as Rx streams for the app's location
 * interfaces. Single fixes come from a one-update request delivered on a private background
 * looper. The last known location is read only after location availability reports true, and
 * settings checks complete or fail with the client's result. Each Google task is bridged by
 * attaching success and failure listeners to an Rx emitter. findLocation and convert turn a
 * ResolvableApiException into a ResolvableApiError, while observeLocations passes errors through
 * unchanged.
 */
package ru.dalvoza.platform.gms.location

import android.annotation.SuppressLint
import android.os.HandlerThread
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import geo.GeoPoint
import ru.dalvoza.platform.resolvables.errors.ResolvableApiError
import wq.LocationRequestDetails
import wq.LocationSettingsRequest as LocationSettingsRequest2
import wq.RequestPriority
import locationdata.LocationWrapper
import talnedor.LocationConverter
import talnedor.LocationRepository
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleEmitter

class GoogleLocationPlatformAdapter(
    private val locationClient: FusedLocationProviderClient,
    private val settingsClient: SettingsClient
) : LocationRepository, LocationConverter {

    /**
     * Started at construction and shared by every findLocation call; update callbacks run on its
     * looper, so the emitted location arrives on this thread rather than the subscriber's.
     */
    private val locationThread = HandlerThread("locationRequests").apply { start() }

    @SuppressLint("MissingPermission")
    override fun findLocation(locationRequestDetails: LocationRequestDetails): Single<LocationWrapper> {
        // Failures from the request task flow into onErrorResumeNext, which rewraps only
        // resolvable exceptions and passes other errors through unchanged.
        return Single.create<LocationWrapper> {
            subscribeSingleUpdate(locationRequestDetails, it)
        }.onErrorResumeNext { Single.error(mapResolvableError(it)) }
    }

    /**
     * Builds a settings request from the given details and alwaysShow flag, completing when the
     * device settings satisfy it and failing with the client's exception otherwise.
     */
    override fun convert(settingsRequest: LocationSettingsRequest2): Completable = Completable.create {
        val request = LocationSettingsRequest.Builder()
            .addLocationRequest(toLocationRequest(settingsRequest.requestDetails))
            .setAlwaysShow(settingsRequest.alwaysShow)
            .build()
        settingsClient.checkLocationSettings(request)
            .addOnFailureListener { e -> it.onError(e) }
            .addOnSuccessListener { locationSettingsResponse ->
                it.onComplete()
            }
    }.onErrorResumeNext { Completable.error(mapResolvableError(it)) }

    override fun observeLocations(): Maybe<LocationWrapper> {
        // Emits nothing when availability reports false instead of reading a possibly stale last
        // location; a failed availability query errors the Maybe.
        return Single.create<LocationAvailability> { subscribeLocationAvailability(it) }
            .flatMapMaybe { availability ->
                if (availability.isLocationAvailable) {
                    Single.create<LocationWrapper> { subscribeLastKnownLocation(it) }.toMaybe()
                } else {
                    Maybe.empty()
                }
            }
    }

    @Suppress("DEPRECATION")
    private fun subscribeLastKnownLocation(emitter: SingleEmitter<LocationWrapper>) {
        // Reads the cached last fix without requesting a new one; only latitude and longitude are
        // kept in the wrapper.
        val task = locationClient.lastLocation
        task.addOnSuccessListener { location ->
            location.accuracy
            emitter.onSuccess(LocationWrapper(GeoPoint(location.latitude, location.longitude)))
        }
        task.addOnFailureListener(emitter::onError)
    }

    private fun subscribeLocationAvailability(emitter: SingleEmitter<LocationAvailability>) {
        locationClient
            .locationAvailability
            .addOnSuccessListener(emitter::onSuccess)
            .addOnFailureListener(emitter::onError)
    }

    @SuppressLint("MissingPermission")
    private fun subscribeSingleUpdate(
        locationRequestDetails: LocationRequestDetails,
        emitter: SingleEmitter<LocationWrapper>
    ) {
        val locationCallback = SingleLocationCallback { emitter.onSuccess(it) }
        // setNumUpdates(1) makes the provider stop after the first fix, so the Single receives a
        // single value from the callback.
        val task = locationClient.requestLocationUpdates(
            toLocationRequest(locationRequestDetails).setNumUpdates(1),
            locationCallback,
            locationThread.looper
        )
        task.addOnFailureListener(emitter::onError)
        // Runs when the subscriber disposes and also after onSuccess or onError, removing the
        // callback so the client stops delivering updates for a finished emitter.
        emitter.setCancellable {
            locationClient.removeLocationUpdates(locationCallback)
        }
    }

    private fun mapResolvableError(e: Throwable): Throwable {
        return if (e is ResolvableApiException) {
            // Keeps the status code, message and resolution PendingIntent, so the resolution can
            // still be launched from the mapped error.
            ResolvableApiError(e.statusCode, e.statusMessage, e.resolution)
        } else {
            e
        }
    }

    companion object {

        private fun toLocationRequest(requestDetails: LocationRequestDetails): LocationRequest {
            return LocationRequest.create().apply {
                this.interval = requestDetails.interval
                this.fastestInterval = requestDetails.fastestInterval
                // The when is an exhaustive expression over RequestPriority, so adding a constant
                // there fails compilation until it is mapped here.
                this.priority = when (requestDetails.priority) {
                    RequestPriority.HIGH_ACCURACY -> LocationRequest.PRIORITY_HIGH_ACCURACY
                    RequestPriority.BALANCED -> LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                    RequestPriority.LOW_POWER -> LocationRequest.PRIORITY_LOW_POWER
                    RequestPriority.NO_POWER -> LocationRequest.PRIORITY_NO_POWER
                }
            }
        }
    }
}
