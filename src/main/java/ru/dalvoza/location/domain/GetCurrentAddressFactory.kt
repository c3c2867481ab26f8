/*
 * Builds a new GetCurrentAddress on every get(), pulling both dependencies from their providers at
 * that moment rather than when the factory is constructed.
 */
package ru.dalvoza.location.domain

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.geocoder.domain.ReverseGeocode
import dagger.internal.Provider as DaggerProvider

class GetCurrentAddressFactory(
        getCurrentLocation: DaggerProvider<GetCurrentLocation>,
        reverseGeocode: DaggerProvider<ReverseGeocode>
) : Factory<GetCurrentAddress> {
    /**
     * The Dagger provider is stored under its javax.inject.Provider supertype.
     */
    private val getCurrentLocationProvider: Provider<GetCurrentLocation> = getCurrentLocation
    private val reverseGeocodeProvider: Provider<ReverseGeocode> = reverseGeocode

    override fun get(): GetCurrentAddress {
        return GetCurrentAddress(getCurrentLocationProvider.get(), reverseGeocodeProvider.get())
    }
}
