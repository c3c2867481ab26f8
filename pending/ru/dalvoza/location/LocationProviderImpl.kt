package ru.dalvoza.location

import io.reactivex.internal.operators.flowable.FlowableRetryWhen
import io.reactivex.internal.operators.flowable.i_2
import io.reactivex.internal.operators.mixed.CompletableAndThenPublisher
import io.reactivex.internal.operators.single.SingleToFlowable
import io.reactivex.internal.operators.single.SingleUnsubscribeOn
import io.sentry.d2_2
import talnedor.LocationConverter
import talnedor.LocationRepository
import locationsettings.LocationRequestDetails
import locationsettings.LocationSettingsRequest2
import preconditions.DefaultPreconditionsChecker
import preconditions.PreconditionsChecker
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.cart.ListenerAdapter
import ru.dalvoza.geocoder.domain.ResultHandler
import ru.dalvoza.location.domain.LocationPermissionChecker
import ru.dalvoza.location.errors.CompositeErrorResolver
import ru.dalvoza.location.errors.ErrorResolver
import ru.dalvoza.location.errors.PassThroughErrorResolver
import ru.dalvoza.platform.location.data.LocationPriority
import yh.g_2

internal class LocationProviderImpl(
    private val locationPlatformAdapter: LocationConverter,
    private val locationSource: LocationRepository,
    private val schedulers: RxSchedulers
) : LocationProvider {

    /**
     * The request details are built only once, on first use, and shared by every later call.
     */
    private val locationRequestDetails = lazy {
        val priority = LocationPriority.PRIORITY_HIGH_ACCURACY
        LocationRequestDetails()
    }

    private val _settingsRequest = lazy {
        LocationSettingsRequest2(locationRequestDetails.value)
    }

    private var preconditionsChecker: PreconditionsChecker = DefaultPreconditionsChecker

    private var errorResolver: ErrorResolver = PassThroughErrorResolver


    /**
     * Location updates are observed from the moment the provider is created, before any caller
     * requests a location.
     */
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

    /**
     * The preconditions checker and error resolver are read when this method is called, so a later
     * set or reset does not affect streams that were already built. Work runs on the io scheduler
     * and is unsubscribed on it as well.
     */
    override fun getCurrentLocation(
        watchdogIntervalMs: Long?
    ): i_2<*> {
        // Settings are requested only after the preconditions check completes. If it fails, the
        // error goes to the retry handler.
        val locationRequest = preconditionsChecker
            .check()
            .c(
                locationPlatformAdapter.convert(
                    _settingsRequest.value
                )
            )
            .d(
                io.reactivex.internal.operators.single.a_2(d2_2(4, this, watchdogIntervalMs))
            )
        val subscribedOn = locationRequest.l(schedulers.io())
        val scheduler = schedulers.io() ?: throw NullPointerException("scheduler is null")
        val unsubscribedOn = SingleUnsubscribeOn(subscribedOn, scheduler)
        // After each error, resubscribe once the error resolver completes.
        val retryHandler = ResultHandler(1) { throwables: g_2<Throwable> ->
            throwables.c(ListenerAdapter { error: Throwable ->
                CompletableAndThenPublisher(
                    errorResolver.resolve(error),
                    io.reactivex.internal.operators.flowable.f_2(Unit)
                )
            })
        }
        val source: Any = unsubscribedOn
        val flowable: g_2<*> = if (source is fi.b_2<*>) {
            source.d()
        } else {
            SingleToFlowable(unsubscribedOn)
        }
        return i_2(FlowableRetryWhen(flowable, retryHandler))
    }
}
