/*
 * Builds the shops feature's dependency graph from two parent components. The constructor wraps
 * each needed parent method in a small provider, and getFeature passes this instance to a new
 * ShopsComponent. Each nested provider calls one component method on every get(), with no caching,
 * and Dagger's checkNotNullFromComponent throws NullPointerException if that method returns null.
 * The StoreFactory is the one binding memoized with DoubleCheck, so every get() on
 * shopsSchedulerProvider of one instance returns the same store factory. All providers are final
 * and are created in the constructor, so the graph is complete before getFeature can run.
 */
package app.di.shops2;

import android.content.Context;

import appinfo.ApplicationInfo;

import app.reclamation2.IntEquality;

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

import com.arkivanov.mvikotlin.core.store.StoreFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import ru.dalvoza.data.di.DataComponentImpl;

import geo.DistanceCalculator;

import app.logging.Logger;

import errors.ErrorResolverDataSource;

import shops.EmployeeShopsDataSource;

public final class ShopsFeatureComponent implements ShopFeatureComponent {
  /**
   * A plain reference to this instance, passed to each ShopsComponent that getFeature builds.
   */
  public final ShopsFeatureComponent self = this;
  public final RxDisposableProvider rxDisposableProvider;
  /**
   * Supplies the StoreFactory, cached after the first get().
   */
  public final javax.inject.Provider<StoreFactory> shopsSchedulerProvider;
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
  public ShopsFeatureComponent(IntEquality module, app.di2.AppComponent appComponent,
      DataComponentImpl appComponent2) {
    // Providers over app.di2.AppComponent (RxDisposable, Session, Context, RxScheduler and Shops)
    // take appComponent, and every DataComponentImpl-typed provider takes appComponent2; the
    // parameter types, not the parameter names, decide this wiring.
    this.rxDisposableProvider = new ShopsFeatureComponent.RxDisposableProvider(appComponent);
    // DoubleCheck.provider builds the StoreFactory once, on the first get(), using double-checked
    // locking, and then reuses it. Its inputs are the module and a SessionProvider that supplies
    // ApplicationInfo.
    this.shopsSchedulerProvider = DoubleCheck.provider(store.StoreFactory.create(module, new ShopsFeatureComponent.SessionProvider(appComponent)));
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
   * Each call returns a new ShopsComponent built around this same instance; nothing here caches
   * the result.
   */
  @Override public final ShopsComponent getFeature() {
    return new ShopsComponent(self);
  }

  /**
   * Serves RxSchedulers from the app component's eventBus().
   */
  public static final class RxDisposableProvider implements Provider<RxSchedulers> {
    public final app.di2.AppComponent component;

    public RxDisposableProvider(app.di2.AppComponent appComponent) {
      this.component = appComponent;
    }

    @Override public final RxSchedulers get() {
      RxSchedulers schedulers = component.eventBus();
      // Throws NullPointerException when the component method returns null, so a missing binding
      // shows up on this get() and not later in a consumer.
      Preconditions.checkNotNullFromComponent(schedulers);
      return schedulers;
    }
  }

  /**
   * Serves a DistanceCalculator from the data component's dataMapping() and is held in
   * storageProvider.
   */
  public static final class StorageProvider implements Provider<DistanceCalculator> {
    public final DataComponentImpl component;

    public StorageProvider(DataComponentImpl component) {
      this.component = component;
    }

    @Override public final DistanceCalculator get() {
      DistanceCalculator calculator = component.dataMapping();
      Preconditions.checkNotNullFromComponent(calculator);
      return calculator;
    }
  }

  /**
   * Serves PermissionsDataSource from getPermissions().
   */
  public static final class PermissionsProvider implements Provider<PermissionsDataSource> {
    public final DataComponentImpl component;

    public PermissionsProvider(DataComponentImpl component) {
      this.component = component;
    }

    @Override public final PermissionsDataSource get() {
      PermissionsDataSource dataSource = component.getPermissions();
      Preconditions.checkNotNullFromComponent(dataSource);
      return dataSource;
    }
  }

  /**
   * Has the same simple name as the ru.dalvoza.location type it serves, so that type is written
   * fully qualified here; otherwise the name would resolve to this nested class.
   */
  public static final class LocationProvider implements Provider<ru.dalvoza.location.LocationProvider> {
    public final DataComponentImpl component;

    public LocationProvider(DataComponentImpl component) {
      this.component = component;
    }

    @Override public final ru.dalvoza.location.LocationProvider get() {
      ru.dalvoza.location.LocationProvider location = component.provideLocationProvider();
      Preconditions.checkNotNullFromComponent(location);
      return location;
    }
  }

  /**
   * Serves ApplicationInfo from the app component's database(); only the store factory built in
   * the constructor gets an instance of this provider.
   */
  public static final class SessionProvider implements Provider<ApplicationInfo> {
    public final app.di2.AppComponent component;

    public SessionProvider(app.di2.AppComponent appComponent) {
      this.component = appComponent;
    }

    @Override public final ApplicationInfo get() {
      ApplicationInfo info = component.database();
      Preconditions.checkNotNullFromComponent(info);
      return info;
    }
  }

  /**
   * Serves EmployeeShopsDataSource from the data component's getShops() and is held in
   * feedbackProvider.
   */
  public static final class FeedbackProvider implements Provider<EmployeeShopsDataSource> {
    public final DataComponentImpl component;

    public FeedbackProvider(DataComponentImpl component) {
      this.component = component;
    }

    @Override public final EmployeeShopsDataSource get() {
      EmployeeShopsDataSource dataSource = component.getShops();
      Preconditions.checkNotNullFromComponent(dataSource);
      return dataSource;
    }
  }

  /**
   * Serves CommonDataSource from commonDomain().
   */
  public static final class CommonUseCaseProvider implements Provider<CommonDataSource> {
    public final DataComponentImpl component;

    public CommonUseCaseProvider(DataComponentImpl component) {
      this.component = component;
    }

    @Override public final CommonDataSource get() {
      CommonDataSource dataSource = component.commonDomain();
      Preconditions.checkNotNullFromComponent(dataSource);
      return dataSource;
    }
  }

  /**
   * Serves a Logger from the app component's authRepository2() and is held in shopsProvider.
   */
  public static final class ShopsProvider implements Provider<Logger> {
    public final app.di2.AppComponent component;

    public ShopsProvider(app.di2.AppComponent appComponent) {
      this.component = appComponent;
    }

    @Override public final Logger get() {
      Logger logger = component.authRepository2();
      Preconditions.checkNotNullFromComponent(logger);
      return logger;
    }
  }

  /**
   * Serves the Android Context from the app component's context().
   */
  public static final class ContextProvider implements Provider<Context> {
    public final app.di2.AppComponent component;

    public ContextProvider(app.di2.AppComponent appComponent) {
      this.component = appComponent;
    }

    @Override public final Context get() {
      Context context = component.context();
      Preconditions.checkNotNullFromComponent(context);
      return context;
    }
  }

  /**
   * Serves CoroutineDispatchers from the app component's rxBus() and is held in
   * rxSchedulerProvider.
   */
  public static final class RxSchedulerProvider implements Provider<CoroutineDispatchers> {
    public final app.di2.AppComponent component;

    public RxSchedulerProvider(app.di2.AppComponent appComponent) {
      this.component = appComponent;
    }

    @Override public final CoroutineDispatchers get() {
      CoroutineDispatchers dispatchers = component.rxBus();
      Preconditions.checkNotNullFromComponent(dispatchers);
      return dispatchers;
    }
  }

  /**
   * Serves AuthDataSource from authDomain().
   */
  public static final class AuthRepositoryProvider implements Provider<AuthDataSource> {
    public final DataComponentImpl component;

    public AuthRepositoryProvider(DataComponentImpl component) {
      this.component = component;
    }

    @Override public final AuthDataSource get() {
      AuthDataSource dataSource = component.authDomain();
      Preconditions.checkNotNullFromComponent(dataSource);
      return dataSource;
    }
  }

  /**
   * Serves the ProfileDataSource from the domain.profile.employee package through
   * getEmployeeProfile() and is held in employeeProvider.
   */
  public static final class EmployeeProvider implements Provider<ProfileDataSource> {
    public final DataComponentImpl component;

    public EmployeeProvider(DataComponentImpl component) {
      this.component = component;
    }

    @Override public final ProfileDataSource get() {
      ProfileDataSource dataSource = component.getEmployeeProfile();
      Preconditions.checkNotNullFromComponent(dataSource);
      return dataSource;
    }
  }

  /**
   * Serves NetworkSettings from the data component's apiClient().
   */
  public static final class NetworkProvider implements Provider<NetworkSettings> {
    public final DataComponentImpl component;

    public NetworkProvider(DataComponentImpl component) {
      this.component = component;
    }

    @Override public final NetworkSettings get() {
      NetworkSettings settings = component.apiClient();
      Preconditions.checkNotNullFromComponent(settings);
      return settings;
    }
  }

  /**
   * Serves ShopsDataSource from shopDomain() and is held in shopProvider. It is distinct from
   * shopsProvider, which serves a Logger.
   */
  public static final class ShopUseCaseProvider implements Provider<ShopsDataSource> {
    public final DataComponentImpl component;

    public ShopUseCaseProvider(DataComponentImpl component) {
      this.component = component;
    }

    @Override public final ShopsDataSource get() {
      ShopsDataSource dataSource = component.shopDomain();
      Preconditions.checkNotNullFromComponent(dataSource);
      return dataSource;
    }
  }

  /**
   * Serves EventTracker from provideAnalytics().
   */
  public static final class AnalyticsProvider implements Provider<EventTracker> {
    public final DataComponentImpl component;

    public AnalyticsProvider(DataComponentImpl component) {
      this.component = component;
    }

    @Override public final EventTracker get() {
      EventTracker tracker = component.provideAnalytics();
      Preconditions.checkNotNullFromComponent(tracker);
      return tracker;
    }
  }

  /**
   * Serves ErrorResolverDataSource from the data component's getSettings() and is held in
   * settingsProvider.
   */
  public static final class SettingsProvider implements Provider<ErrorResolverDataSource> {
    public final DataComponentImpl component;

    public SettingsProvider(DataComponentImpl component) {
      this.component = component;
    }

    @Override public final ErrorResolverDataSource get() {
      ErrorResolverDataSource dataSource = component.getSettings();
      Preconditions.checkNotNullFromComponent(dataSource);
      return dataSource;
    }
  }
}
