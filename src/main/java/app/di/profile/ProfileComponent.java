package app.di.profile;

import app.checkout.CheckDataSource;
import app.notification.NotificationDataSource;
import bonus.BonusRepository;
import store.StoreFactory;
import appinfo.ApplicationInfo;
import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.customer.presentation.newprofile.presentation.NewProfileContract;
import ru.dalvoza.domain.auth.AuthDataSource;
import ru.dalvoza.domain.cart.CartService;
import ru.dalvoza.domain.catalog.CatalogDataSource;
import ru.dalvoza.domain.common.CommonDataSource;
import ru.dalvoza.domain.profile.ProfileDataSource;
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource;
import ru.dalvoza.presentation.analytics.TabScreenAnalyticsNotifier_Factory;
import ru.dalvoza.presentation.referral.GetWebHostFactory;

/**
 * Dependency wiring for the profile feature. The public fields are assigned from outside this
 * class, so every one must be set before provideContract or a provider is used.
 */
public final class ProfileComponent implements ProfileFeatureProvider {
  public providers.ProlongComponent profileViewStateProvider;
  public TabScreenAnalyticsNotifier_Factory analyticsTracker;
  public AnalyticsProvider analyticsProvider;
  public CoreStorageProvider profileProvider;
  public AuthRepositoryProvider authRepositoryProvider;
  public GetWebHostFactory referralPresenter;
  public CatalogProvider profileRepositoryProvider;
  public RxDisposableProvider rxDisposableProvider;
  public providers.DataSourceProvider<StoreFactory> profileStateProvider;

  @Override public final NewProfileContract.Factory provideContract() {
    // The cast assumes the instance held by profileViewStateProvider is a
    // NewProfileContract.Factory; any other type throws ClassCastException here.
    return (NewProfileContract.Factory) profileViewStateProvider.instance;
  }

  /**
   * Each nested provider reads one dependency from a parent component on every get() call and does
   * not cache it. Any reuse of the same instance depends on the parent component.
   */
  public static final class RxDisposableProvider implements providers.DataSourceProvider {
    public final appdi.AppComponent component;

    public RxDisposableProvider(appimpl.AppComponentImpl appComponent) {
      this.component = appComponent;
    }

    @Override public final Object get() {
      RxSchedulers schedulers = component.getEventBus();
      // A null from the parent component fails here during injection, not later where the value is
      // used.
      io.sentry.config.ProvisionChecks.checkNotNull(schedulers);
      return schedulers;
    }
  }

  /**
   * Despite the class name, this returns the ApplicationInfo exposed by the app component's
   * getDatabase().
   */
  public static final class SessionProvider implements providers.DataSourceProvider {
    public final appdi.AppComponent component;

    public SessionProvider(appimpl.AppComponentImpl appComponent) {
      this.component = appComponent;
    }

    @Override public final Object get() {
      ApplicationInfo info = component.getDatabase();
      io.sentry.config.ProvisionChecks.checkNotNull(info);
      return info;
    }
  }

  /**
   * Returns the CoroutineDispatchers from getRxBus(); the class name and accessor name do not
   * describe the returned type.
   */
  public static final class RxSchedulerProvider implements providers.DataSourceProvider {
    public final appdi.AppComponent component;

    public RxSchedulerProvider(appimpl.AppComponentImpl appComponent) {
      this.component = appComponent;
    }

    @Override public final Object get() {
      CoroutineDispatchers dispatchers = component.getRxBus();
      io.sentry.config.ProvisionChecks.checkNotNull(dispatchers);
      return dispatchers;
    }
  }

  /**
   * Returns the ProfileDataSource, not a catalog source. It is held in the field named
   * profileRepositoryProvider.
   */
  public static final class CatalogProvider implements providers.DataSourceProvider {
    public final ru.dalvoza.data.di.AuthComponent component;

    public CatalogProvider(ru.dalvoza.data.di.DataComponentImpl component) {
      this.component = component;
    }

    @Override public final Object get() {
      ProfileDataSource dataSource = component.profileDomain();
      io.sentry.config.ProvisionChecks.checkNotNull(dataSource);
      return dataSource;
    }
  }

  /**
   * Returns the NotificationDataSource from sync(). It is held in the field named profileProvider.
   */
  public static final class CoreStorageProvider implements providers.DataSourceProvider {
    public final ru.dalvoza.data.di.AuthComponent component;

    public CoreStorageProvider(ru.dalvoza.data.di.DataComponentImpl component) {
      this.component = component;
    }

    @Override public final Object get() {
      NotificationDataSource dataSource = component.sync();
      io.sentry.config.ProvisionChecks.checkNotNull(dataSource);
      return dataSource;
    }
  }

  public static final class CartUseCaseProvider implements providers.DataSourceProvider {
    public final ru.dalvoza.data.di.AuthComponent component;

    public CartUseCaseProvider(ru.dalvoza.data.di.DataComponentImpl component) {
      this.component = component;
    }

    @Override public final Object get() {
      CartService service = component.cartDomain();
      io.sentry.config.ProvisionChecks.checkNotNull(service);
      return service;
    }
  }

  /**
   * Returns the CheckDataSource exposed by getCatalog().
   */
  public static final class OrderUseCaseProvider implements providers.DataSourceProvider {
    public final ru.dalvoza.data.di.AuthComponent component;

    public OrderUseCaseProvider(ru.dalvoza.data.di.DataComponentImpl component) {
      this.component = component;
    }

    @Override public final Object get() {
      CheckDataSource dataSource = component.getCatalog();
      io.sentry.config.ProvisionChecks.checkNotNull(dataSource);
      return dataSource;
    }
  }

  public static final class RegistrationUseCaseProvider implements providers.DataSourceProvider {
    public final ru.dalvoza.data.di.AuthComponent component;

    public RegistrationUseCaseProvider(ru.dalvoza.data.di.DataComponentImpl component) {
      this.component = component;
    }

    @Override public final Object get() {
      DeviceRegistrationDataSource dataSource = component.registrationDomain();
      io.sentry.config.ProvisionChecks.checkNotNull(dataSource);
      return dataSource;
    }
  }

  public static final class CommonUseCaseProvider implements providers.DataSourceProvider {
    public final ru.dalvoza.data.di.AuthComponent component;

    public CommonUseCaseProvider(ru.dalvoza.data.di.DataComponentImpl component) {
      this.component = component;
    }

    @Override public final Object get() {
      CommonDataSource dataSource = component.commonDomain();
      io.sentry.config.ProvisionChecks.checkNotNull(dataSource);
      return dataSource;
    }
  }

  public static final class AuthRepositoryProvider implements providers.DataSourceProvider {
    public final ru.dalvoza.data.di.AuthComponent component;

    public AuthRepositoryProvider(ru.dalvoza.data.di.DataComponentImpl component) {
      this.component = component;
    }

    @Override public final Object get() {
      AuthDataSource dataSource = component.authDomain();
      io.sentry.config.ProvisionChecks.checkNotNull(dataSource);
      return dataSource;
    }
  }

  public static final class CatalogUseCaseProvider implements providers.DataSourceProvider {
    public final ru.dalvoza.data.di.AuthComponent component;

    public CatalogUseCaseProvider(ru.dalvoza.data.di.DataComponentImpl component) {
      this.component = component;
    }

    @Override public final Object get() {
      CatalogDataSource dataSource = component.catalogDomain();
      io.sentry.config.ProvisionChecks.checkNotNull(dataSource);
      return dataSource;
    }
  }

  public static final class AnalyticsProvider implements providers.DataSourceProvider {
    public final ru.dalvoza.data.di.AuthComponent component;

    public AnalyticsProvider(ru.dalvoza.data.di.DataComponentImpl component) {
      this.component = component;
    }

    @Override public final Object get() {
      EventTracker tracker = component.provideAnalytics();
      io.sentry.config.ProvisionChecks.checkNotNull(tracker);
      return tracker;
    }
  }

  /**
   * Same pattern: get() returns the parent's BonusRepository and fails at once on null.
   */
  public static final class BonusRepositoryProvider implements providers.DataSourceProvider {
    public final ru.dalvoza.data.di.AuthComponent component;

    public BonusRepositoryProvider(ru.dalvoza.data.di.DataComponentImpl component) {
      this.component = component;
    }

    @Override public final Object get() {
      BonusRepository repository = component.bonusRepository();
      io.sentry.config.ProvisionChecks.checkNotNull(repository);
      return repository;
    }
  }
}
