/*
 * Turns a location settings request into a Completable that completes or fails.
 */
package talnedor

import wq.LocationSettingsRequest
import io.reactivex.Completable

interface LocationConverter {
    fun convert(request: LocationSettingsRequest): Completable
}
