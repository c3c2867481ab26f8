/*
 * Exposes a LocationProvider through locationProvider and defines three providers. Each fetches
 * one object from a component, rejects null through Dagger's checkNotNullFromComponent, and
 * returns it typed as Object.
 */
package app.di.location;

import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.location.LocationProvider;

import talnedor.LocationConverter;
import talnedor.LocationRepository;
import javax.inject.Provider;

public final class LocationComponent implements LocationComponentApi {
  /**
   * Public and non-final; it must be assigned before getLocation is called, or that call throws
   * NullPointerException.
   */
  public Provider<LocationProvider> locationProvider;

  @Override
  public final LocationProvider getLocation() {
    return locationProvider.get();
  }

  public static final class SentryScopesProvider implements Provider<Object> {
    public final app.di2.AppComponent component;

    public SentryScopesProvider(
        app.di2.AppComponent component) {
      this.component = component;
    }

    @Override
    public final Object get() {
      // Despite the class name, this returns the component's eventBus() value, an RxSchedulers;
      // callers receive it as Object and must cast.
      RxSchedulers eventBus = component.eventBus();
      dagger.internal.Preconditions.checkNotNullFromComponent(eventBus);
      return eventBus;
    }
  }

  public static final class SentryOptionsProvider implements Provider<Object> {
    public final platform.PlatformServices component;

    public SentryOptionsProvider(
        platform.PlatformServices component) {
      this.component = component;
    }

    @Override
    public final Object get() {
      // Each get call asks the component again, and a null from the component throws instead of
      // being returned.
      LocationConverter locationConverter = component.getLocationConverter();
      dagger.internal.Preconditions.checkNotNullFromComponent(locationConverter);
      return locationConverter;
    }
  }

  public static final class SentryHubProvider implements Provider<Object> {
    public final platform.PlatformServices component;

    public SentryHubProvider(
        platform.PlatformServices component) {
      this.component = component;
    }

    @Override
    public final Object get() {
      LocationRepository locationRepository = component.getLocationRepository();
      dagger.internal.Preconditions.checkNotNullFromComponent(locationRepository);
      return locationRepository;
    }
  }
}
