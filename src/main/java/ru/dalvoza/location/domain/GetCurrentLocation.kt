/*
 * Fetches the current device location and maps it to a GeoPoint. Network settings are reset first.
 * A timeout from the provider becomes a TimeoutDetectLocationException with a localized message,
 * and other errors pass through unchanged.
 */
package ru.dalvoza.location.domain

import android.content.Context
import geo.GeoPoint
import io.reactivex.Single
import java.util.concurrent.TimeoutException
import ru.dalvoza.data.network.NetworkSettings
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.device.location.TimeoutDetectLocationException
import ru.dalvoza.location.LocationProvider
import ru.pridano.customer.R

class GetCurrentLocation (
    private val locationProvider: LocationProvider,
    private val networkSettings: NetworkSettings,
    private val context: Context
) : UseCase<SharedInstanceHolder, Single<GeoPoint>>() {

    override fun execute(params: SharedInstanceHolder): Single<GeoPoint> {
        // Runs eagerly when execute is called, not when the returned Single is subscribed.
        networkSettings.reset()
        return locationProvider
                .getCurrentLocation(15)
                .map { it.location }
                .onErrorResumeNext {
                    when (it) {
                        is TimeoutException -> {
                            // The message is looked up through the injected Context only when a
                            // timeout actually occurs.
                            val msg = context.getString(R.string.device_detect_location_timeout)
                            Single.error(TimeoutDetectLocationException(msg))
                        }
                        else -> Single.error(it)
                    }
                }
    }
}
