/*
 * Offers a one-shot location lookup driven by request details, and a Maybe that can finish without
 * any location.
 */
package talnedor

import locationdata.LocationWrapper
import wq.LocationRequestDetails
import io.reactivex.Maybe
import io.reactivex.Single

interface LocationRepository {

    fun findLocation(settingsRequest: LocationRequestDetails): Single<LocationWrapper>

    fun observeLocations(): Maybe<LocationWrapper>
}
