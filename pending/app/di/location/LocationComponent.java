package app.di.location;

import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.location.LocationProvider;

import talnedor.LocationConverter;
import talnedor.LocationRepository;
import inject.DataSourceProvider;

/**
 * locationProvider is a public field that must be set before getLocation is called, or getLocation
 * throws NullPointerException.
 */
public final class LocationComponent implements LocationComponentApi {
  public DataSourceProvider<LocationProvider> locationProvider;

  @Override
  public final LocationProvider getLocation() {
    return locationProvider.get();
  }

  public static final class SentryScopesProvider implements DataSourceProvider {
    public final core.AppComponent component;

    public SentryScopesProvider(
        core.AppComponent component) {
      this.component = component;
    }

    @Override
    public final Object get() {
      // Each get fetches the value from the component and passes it to h before returning it, so
      // every call reaches the component again.
      RxSchedulers eventBus = component.getEventBus();
      io.sentry.config.b_2.h(eventBus);
      return eventBus;
    }
  }

  public static final class SentryOptionsProvider implements DataSourceProvider {
    public final platform.PlatformServices component;

    public SentryOptionsProvider(
        platform.PlatformServices component) {
      this.component = component;
    }

    @Override
    public final Object get() {
      // Returns the converter as a raw Object; the caller has to cast it to the right type.
      LocationConverter locationConverter = component.getLocationConverter();
      io.sentry.config.b_2.h(locationConverter);
      return locationConverter;
    }
  }

  public static final class SentryHubProvider implements DataSourceProvider {
    public final platform.PlatformServices component;

    public SentryHubProvider(
        platform.PlatformServices component) {
      this.component = component;
    }

    @Override
    public final Object get() {
      // Same pattern: fetch from PlatformServices, pass to h, then return.
      LocationRepository locationRepository = component.getLocationRepository();
      io.sentry.config.b_2.h(locationRepository);
      return locationRepository;
    }
  }
}
