/*
 * A Dagger Factory that builds the initial address factory for the address chooser from the region
 * use case and the reverse geocoder.
 */
package app.di3

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.domain.address.choose.addressfactory.UserRegionInitialAddressFactory
import ru.dalvoza.domain.auth.AuthObservableUseCase
import ru.dalvoza.geocoder.domain.ReverseGeocode

/**
 * The address chooser's initial address from the customer's region (AddressChooseComponentImpl's
 * kind 2).
 */
class UserRegionFactoryProvider(
    private val getRegion: Provider<AuthObservableUseCase>,
    private val reverseGeocode: Provider<ReverseGeocode>,
    private val kind: Int,
) : Factory<UserRegionInitialAddressFactory> {
    /**
     * Each call makes a new factory and takes a fresh value from both providers, in the order of
     * the constructor.
     */
    override fun get() = UserRegionInitialAddressFactory(getRegion.get(), reverseGeocode.get())
}
