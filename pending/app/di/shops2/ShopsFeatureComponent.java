package app.di.shops2;

import android.content.Context;

import appinfo.ApplicationInfo;

import app.reclamation2.IntEqualityKt;

import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.data.network.NetworkSettings;
import ru.dalvoza.di.shops.ShopFeatureComponent;
import ru.dalvoza.domain.auth.AuthDataSource;
import ru.dalvoza.domain.common.CommonDataSource;
import ru.dalvoza.domain.permissions.PermissionsDataSource;
import ru.dalvoza.domain.profile.employee.ProfileDataSource;
import ru.dalvoza.domain.shop.ShopsDataSource;
import ru.dalvoza.location.LocationService;

import store.StoreFactory;

import storemodule.StoreFactoryProvision;

import geo.DistanceCalculator;

import app.logging.Logger;

import errorresolver.ErrorResolverDataSource;

import shopsdata.EmployeeShopsDataSource;

/**
 * Dependency wiring for the shops feature. Every provider is built in the constructor, so the
 * instance is fully wired before getFeature can be called.
 */
public final class ShopsFeatureComponent implements ShopFeatureComponent {
  /**
   * Lets getFeature hand this component to ShopsComponent.
   */
  public final ShopsFeatureComponent self = this;
  public final RxDisposableProvider rxDisposableProvider;
  public final providers.DataSourceProvider<StoreFactory> shopsSchedulerProvider;
  public final LocationProvider locationProvider;
  public final NetworkProvider networkProvider;
  public final ContextProvider contextProvider;
  public final EmployeeProvider employeeProvider;
  public final FeedbackProvider feedbackProvider;
  public final AuthRepositoryProvider authRepositoryProvider;
  public final ShopUseCaseProvider shopProvider;
  public final PermissionsProvider permissionsProvider;
  public final SettingsProvider settingsProvider;
  public final RxSchedulerProvider rxSchedulerProvider;
  public final CommonUseCaseProvider commonUseCaseProvider;
  public final StorageProvider storageProvider;
  public final ShopsProvider shopsProvider;
  public final AnalyticsProvider analyticsProvider;

  /**
   * Providers typed appdi.AppComponent read from appComponent; those typed
   * ru.dalvoza.data.di.AuthComponent read from appComponent2. Swapping the two arguments breaks the
   * wiring.
   */
  public ShopsFeatureComponent(IntEqualityKt module, appdi.AppComponent appComponent,
      ru.dalvoza.data.di.AuthComponent appComponent2) {
    this.rxDisposableProvider = new ShopsFeatureComponent.RxDisposableProvider(appComponent);
    // Unlike the other providers, the StoreFactory binding is built through the module and then
    // wrapped by ProvidersHelper.createProvider, with a SessionProvider supplying its
    // ApplicationInfo input.
    this.shopsSchedulerProvider = providers.ProvidersHelper.createProvider(StoreFactoryProvision.create(module, new ShopsFeatureComponent.SessionProvider(appComponent)));
    this.locationProvider = new ShopsFeatureComponent.LocationProvider(appComponent2);
    this.networkProvider = new ShopsFeatureComponent.NetworkProvider(appComponent2);
    this.contextProvider = new ShopsFeatureComponent.ContextProvider(appComponent);
    this.employeeProvider = new ShopsFeatureComponent.EmployeeProvider(appComponent2);
    this.feedbackProvider = new ShopsFeatureComponent.FeedbackProvider(appComponent2);
    this.authRepositoryProvider = new ShopsFeatureComponent.AuthRepositoryProvider(appComponent2);
    this.shopProvider = new ShopsFeatureComponent.ShopUseCaseProvider(appComponent2);
    this.permissionsProvider = new ShopsFeatureComponent.PermissionsProvider(appComponent2);
    this.settingsProvider = new ShopsFeatureComponent.SettingsProvider(appComponent2);
    this.rxSchedulerProvider = new ShopsFeatureComponent.RxSchedulerProvider(appComponent);
    this.commonUseCaseProvider = new ShopsFeatureComponent.CommonUseCaseProvider(appComponent2);
    this.storageProvider = new ShopsFeatureComponent.StorageProvider(appComponent2);
    this.shopsProvider = new ShopsProvider(appComponent);
    this.analyticsProvider = new ShopsFeatureComponent.AnalyticsProvider(appComponent2);
  }

  /**
   * Every call builds a new ShopsComponent backed by this same set of providers.
   */
  @Override public final ShopsComponent getFeature() {
    return new ShopsComponent(self);
  }

  /**
   * The nested providers below each read one dependency from a parent component on every get()
   * call and reject null with checkNotNull, so a missing binding fails during injection.
   */
  public static final class RxDisposableProvider implements providers.DataSourceProvider {
    public final appdi.AppComponent component;

    public RxDisposableProvider(appdi.AppComponent appComponent) {
      this.component = appComponent;
    }

    @Override public final Object get() {
      RxSchedulers schedulers = component.getEventBus();
      io.sentry.config.ProvisionChecks.checkNotNull(schedulers);
      return schedulers;
    }
  }

  /**
   * Returns the DistanceCalculator from dataMapping().
   */
  public static final class StorageProvider implements providers.DataSourceProvider {
    public final ru.dalvoza.data.di.AuthComponent component;

    public StorageProvider(ru.dalvoza.data.di.AuthComponent component) {
      this.component = component;
    }

    @Override public final Object get() {
      DistanceCalculator calculator = component.dataMapping();
      io.sentry.config.ProvisionChecks.checkNotNull(calculator);
      return calculator;
    }
  }

  public static final class PermissionsProvider implements providers.DataSourceProvider {
    public final ru.dalvoza.data.di.AuthComponent component;

    public PermissionsProvider(ru.dalvoza.data.di.AuthComponent component) {
      this.component = component;
    }

    @Override public final Object get() {
      PermissionsDataSource dataSource = component.getPermissions();
      io.sentry.config.ProvisionChecks.checkNotNull(dataSource);
      return dataSource;
    }
  }

  public static final class LocationProvider implements providers.DataSourceProvider {
    public final ru.dalvoza.data.di.AuthComponent component;

    public LocationProvider(ru.dalvoza.data.di.AuthComponent component) {
      this.component = component;
    }

    @Override public final Object get() {
      LocationService location = component.provideLocationProvider();
      io.sentry.config.ProvisionChecks.checkNotNull(location);
      return location;
    }
  }

  /**
   * Returns the ApplicationInfo from getDatabase(). It is used only as the input to the
   * StoreFactory provider.
   */
  public static final class SessionProvider implements providers.DataSourceProvider {
    public final appdi.AppComponent component;

    public SessionProvider(appdi.AppComponent appComponent) {
      this.component = appComponent;
    }

    @Override public final Object get() {
      ApplicationInfo info = component.getDatabase();
      io.sentry.config.ProvisionChecks.checkNotNull(info);
      return info;
    }
  }

  /**
   * Returns the EmployeeShopsDataSource from getShops().
   */
  public static final class FeedbackProvider implements providers.DataSourceProvider {
    public final ru.dalvoza.data.di.AuthComponent component;

    public FeedbackProvider(ru.dalvoza.data.di.AuthComponent component) {
      this.component = component;
    }

    @Override public final Object get() {
      EmployeeShopsDataSource dataSource = component.getShops();
      io.sentry.config.ProvisionChecks.checkNotNull(dataSource);
      return dataSource;
    }
  }

  public static final class CommonUseCaseProvider implements providers.DataSourceProvider {
    public final ru.dalvoza.data.di.AuthComponent component;

    public CommonUseCaseProvider(ru.dalvoza.data.di.AuthComponent component) {
      this.component = component;
    }

    @Override public final Object get() {
      CommonDataSource dataSource = component.commonDomain();
      io.sentry.config.ProvisionChecks.checkNotNull(dataSource);
      return dataSource;
    }
  }

  /**
   * Returns the Logger from getAuthRepository2(), not a shops source.
   */
  public static final class ShopsProvider implements providers.DataSourceProvider {
    public final appdi.AppComponent component;

    public ShopsProvider(appdi.AppComponent appComponent) {
      this.component = appComponent;
    }

    @Override public final Object get() {
      Logger logger = component.getAuthRepository2();
      io.sentry.config.ProvisionChecks.checkNotNull(logger);
      return logger;
    }
  }

  public static final class ContextProvider implements providers.DataSourceProvider {
    public final appdi.AppComponent component;

    public ContextProvider(appdi.AppComponent appComponent) {
      this.component = appComponent;
    }

    @Override public final Object get() {
      Context context = component.getContext();
      io.sentry.config.ProvisionChecks.checkNotNull(context);
      return context;
    }
  }

  public static final class RxSchedulerProvider implements providers.DataSourceProvider {
    public final appdi.AppComponent component;

    public RxSchedulerProvider(appdi.AppComponent appComponent) {
      this.component = appComponent;
    }

    @Override public final Object get() {
      CoroutineDispatchers dispatchers = component.getRxBus();
      io.sentry.config.ProvisionChecks.checkNotNull(dispatchers);
      return dispatchers;
    }
  }

  public static final class AuthRepositoryProvider implements providers.DataSourceProvider {
    public final ru.dalvoza.data.di.AuthComponent component;

    public AuthRepositoryProvider(ru.dalvoza.data.di.AuthComponent component) {
      this.component = component;
    }

    @Override public final Object get() {
      AuthDataSource dataSource = component.authDomain();
      io.sentry.config.ProvisionChecks.checkNotNull(dataSource);
      return dataSource;
    }
  }

  /**
   * Returns the employee ProfileDataSource, a different type from the profile feature's
   * ProfileDataSource.
   */
  public static final class EmployeeProvider implements providers.DataSourceProvider {
    public final ru.dalvoza.data.di.AuthComponent component;

    public EmployeeProvider(ru.dalvoza.data.di.AuthComponent component) {
      this.component = component;
    }

    @Override public final Object get() {
      ProfileDataSource dataSource = component.getEmployeeProfile();
      io.sentry.config.ProvisionChecks.checkNotNull(dataSource);
      return dataSource;
    }
  }

  /**
   * Returns the NetworkSettings from apiClient().
   */
  public static final class NetworkProvider implements providers.DataSourceProvider {
    public final ru.dalvoza.data.di.AuthComponent component;

    public NetworkProvider(ru.dalvoza.data.di.AuthComponent component) {
      this.component = component;
    }

    @Override public final Object get() {
      NetworkSettings settings = component.apiClient();
      io.sentry.config.ProvisionChecks.checkNotNull(settings);
      return settings;
    }
  }

  public static final class ShopUseCaseProvider implements providers.DataSourceProvider {
    public final ru.dalvoza.data.di.AuthComponent component;

    public ShopUseCaseProvider(ru.dalvoza.data.di.AuthComponent component) {
      this.component = component;
    }

    @Override public final Object get() {
      ShopsDataSource dataSource = component.shopDomain();
      io.sentry.config.ProvisionChecks.checkNotNull(dataSource);
      return dataSource;
    }
  }

  public static final class AnalyticsProvider implements providers.DataSourceProvider {
    public final ru.dalvoza.data.di.AuthComponent component;

    public AnalyticsProvider(ru.dalvoza.data.di.AuthComponent component) {
      this.component = component;
    }

    @Override public final Object get() {
      EventTracker tracker = component.provideAnalytics();
      io.sentry.config.ProvisionChecks.checkNotNull(tracker);
      return tracker;
    }
  }

  /**
   * Returns the ErrorResolverDataSource from getSettings().
   */
  public static final class SettingsProvider implements providers.DataSourceProvider {
    public final ru.dalvoza.data.di.AuthComponent component;

    public SettingsProvider(ru.dalvoza.data.di.AuthComponent component) {
      this.component = component;
    }

    @Override public final Object get() {
      ErrorResolverDataSource dataSource = component.getSettings();
      io.sentry.config.ProvisionChecks.checkNotNull(dataSource);
      return dataSource;
    }
  }
}
