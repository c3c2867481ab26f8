package ru.dalvoza.location

import io.reactivex.Single
import locationdata.LocationWrapper
import ru.dalvoza.location.domain.LocationPermissionChecker
import ru.dalvoza.location.errors.CompositeErrorResolver

/**
 * Access to the current location.
 *
 * Requests location settings to be enabled.
 */
interface LocationProvider {
    /**
     * watchdogIntervalMs may be null, and the stream it returns is retried after errors through
     * the current error resolver.
     */
    fun getCurrentLocation(watchdogIntervalMs: Long?): Single<LocationWrapper>

    /**
     * Pass additional verification checks to be able to retrieve user's location.
     */
    fun setPreconditionsChecker(preconditionsChecker: LocationPermissionChecker)

    /**
     * Handle errors
     */
    fun setErrorResolver(resolver: CompositeErrorResolver)

    /**
     * Do not check additional conditions.
     */
    fun resetPreconditionsChecker()

    /**
     * Do not handle errors.
     */
    fun resetErrorResolver()
}
