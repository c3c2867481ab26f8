/*
 * Location callback that forwards the latest fix of each result as a LocationWrapper of latitude
 * and longitude.
 */
package ru.dalvoza.platform.gms.location

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import geo.GeoPoint
import locationdata.LocationWrapper

class SingleLocationCallback(
    private val onResult: (LocationWrapper) -> Unit
) : LocationCallback() {

    override fun onLocationResult(result: LocationResult) {
        // Results without a last location are dropped without calling onResult.
        val location = result.lastLocation ?: return
        location.accuracy
        onResult(
            LocationWrapper(
                location = GeoPoint(location.latitude, location.longitude)
            )
        )
    }
}
