/*
 * Dagger factory whose get builds one of two location objects, chosen by the kind fixed at
 * construction. A new object is created on every call.
 */
package ru.dalvoza.domain;

import dagger.internal.Factory;
import javax.inject.Provider;
import ru.dalvoza.domain.address.choose.addressfactory.UserLocationInitialAddressFactory;
import ru.dalvoza.geocoder.domain.ReverseGeocode;
import ru.dalvoza.location.domain.GetCurrentLocation;

public final class LocationFactory implements Factory {

  // 0 builds GetLocationImpl, any other value builds UserLocationInitialAddressFactory
  public final int kind;
  public final Provider locationProvider;
  public final Provider geocoderProvider;

  public LocationFactory(Provider locationProvider, Factory geocoderProvider, int kind) {
    this.kind = kind;
    this.locationProvider = locationProvider;
    this.geocoderProvider = geocoderProvider;
  }

  @Override
  public Object get() {
    switch (kind) {
      case 0:
        // The providers themselves are handed over unresolved, so GetLocationImpl decides when
        // location and geocoder instances are fetched.
        return new GetLocationImpl(locationProvider, geocoderProvider);
      default:
        // Both providers are resolved right now. They must return a GetCurrentLocation and a
        // ReverseGeocode, or the casts throw ClassCastException.
        return new UserLocationInitialAddressFactory(
            (GetCurrentLocation) locationProvider.get(),
            (ReverseGeocode) geocoderProvider.get()
        );
    }
  }

}
