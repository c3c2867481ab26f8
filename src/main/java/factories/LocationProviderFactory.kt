/*
 * Builds a new LocationProviderImpl on each get from three untyped providers.
 */
package factories

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.location.LocationProvider
import ru.dalvoza.location.LocationProviderImpl
import talnedor.LocationConverter
import talnedor.LocationRepository

/**
 * Makes the app's location provider from the platform's location converter and repository and the
 * app's schedulers, read from their providers on each call.
 */
class LocationProviderFactory(
    private val locationConverter: Provider<Any>,
    private val locationRepository: Provider<Any>,
    private val schedulers: Provider<Any>,
) : Factory<LocationProvider> {

    /**
     * The providers are typed Any, so each value is cast here; a provider wired to another type
     * throws ClassCastException only at this call.
     */
    override fun get(): LocationProvider = LocationProviderImpl(
        locationConverter.get() as LocationConverter,
        locationRepository.get() as LocationRepository,
        schedulers.get() as RxSchedulers,
    )
}
