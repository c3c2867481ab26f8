package talnedor

import locationdata.LocationWrapper
import wq.LocationRequestDetails
import yh.Maybe
import yh.Single

interface LocationRepository {

    fun findLocation(settingsRequest: LocationRequestDetails): Single<LocationWrapper>

    /**
     * Maybe may complete without emitting when no location is available.
     */
    fun observeLocations(): Maybe<LocationWrapper>
}
