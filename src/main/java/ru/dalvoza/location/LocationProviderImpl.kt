/*
 * Produces the current location as an Rx Single built in three steps. First the current
 * preconditions checker runs, then locationPlatformAdapter converts the settings request, and then
 * locationSource supplies a location, optionally bounded by a timeout. Any error goes to the
 * current error resolver, and the chain is subscribed again once that resolver completes. The set
 * and reset methods swap the checker and resolver between custom and default instances.
 */
package ru.dalvoza.location

import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import locationdata.LocationWrapper
import talnedor.LocationConverter
import talnedor.LocationRepository
import wq.LocationRequestDetails
import wq.LocationSettingsRequest as LocationSettingsRequest2
import wq.RequestPriority
import preconditions.DefaultPreconditionsChecker
import preconditions.PreconditionsChecker
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.location.domain.LocationPermissionChecker
import ru.dalvoza.location.errors.CompositeErrorResolver
import ru.dalvoza.location.errors.ErrorResolver
import ru.dalvoza.location.errors.PassThroughErrorResolver

internal class LocationProviderImpl(
    private val locationPlatformAdapter: LocationConverter,
    private val locationSource: LocationRepository,
    private val schedulers: RxSchedulers
) : LocationProvider {

    /**
     * The details are created on first use and shared, so the settings request and every
     * findLocation call use the same high-accuracy details.
     */
    private val locationRequestDetails = lazy {
        val priority = RequestPriority.HIGH_ACCURACY
        LocationRequestDetails(priority = priority)
    }

    private val _settingsRequest = lazy {
        LocationSettingsRequest2(locationRequestDetails.value)
    }

    /**
     * The reset methods put these default instances back.
     */
    private var preconditionsChecker: PreconditionsChecker = DefaultPreconditionsChecker

    private var errorResolver: ErrorResolver = PassThroughErrorResolver


    init {
        /**
         * Обозначаем с какого момента мы хотим слушать локации.
         *
         * [LocationRepository.observeLocations] вызывается здесь явно.
         */
        locationSource.observeLocations()
    }

    override fun setPreconditionsChecker(preconditionsChecker: LocationPermissionChecker) {
        this.preconditionsChecker = preconditionsChecker
    }

    override fun setErrorResolver(resolver: CompositeErrorResolver) {
        this.errorResolver = resolver
    }

    override fun resetPreconditionsChecker() {
        this.preconditionsChecker = DefaultPreconditionsChecker
    }

    override fun resetErrorResolver() {
        this.errorResolver = PassThroughErrorResolver
    }

    override fun getCurrentLocation(
        watchdogIntervalMs: Long?
    ): Single<LocationWrapper> {
        // check() and convert() are called when getCurrentLocation runs, so a checker set
        // afterwards does not reach a Single already returned. Single.defer postpones findLocation
        // until subscription, so each retry calls it again.
        val locationRequest = preconditionsChecker
            .check()
            .andThen(
                locationPlatformAdapter.convert(
                    _settingsRequest.value
                )
            )
            .andThen(
                Single.defer {
                    // A null watchdog interval leaves the location request unbounded.
                    val location = locationSource.findLocation(locationRequestDetails.value)
                    // A timeout error goes through retryWhen like any other failure.
                    if (watchdogIntervalMs != null) location.timeout(watchdogIntervalMs, TimeUnit.SECONDS) else location
                }
            )
        // Both subscription and disposal run on schedulers.io().
        val subscribedOn = locationRequest.subscribeOn(schedulers.io())
        // Retries have no count limit, and an error emitted by resolve ends the Single with that
        // error.
        val unsubscribedOn = subscribedOn.unsubscribeOn(schedulers.io())
        // After each error, resubscribe once the error resolver completes.
        return unsubscribedOn.retryWhen { throwables: Flowable<Throwable> ->
            throwables.concatMap { error: Throwable ->
                errorResolver.resolve(error).andThen(Flowable.just(Unit))
            }
        }
    }
}
