/*
 * Holds the dependencies of the new profile screen and adapts two parent components into
 * injectable providers. provideContract returns the value of the presenter-factory provider. Each
 * nested provider wraps one component and, on every get(), calls a single component method and
 * rejects a null result with Dagger's Preconditions.checkNotNull, which throws
 * NullPointerException. No provider caches its value, so whether an instance is reused depends
 * only on what the component method returns. The fields are public and non-final, and no
 * constructor here sets them, so they must be assigned before provideContract or any consumer
 * reads them.
 */
package app.di.profile;

import app.checkout.CheckDataSource;
import app.notification.NotificationDataSource;
import bonus.BonusRepository;
import com.arkivanov.mvikotlin.core.store.StoreFactory;
import javax.inject.Provider;
import appinfo.ApplicationInfo;
import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.customer.presentation.newprofile.presentation.NewProfilePresenterFactoryProvider;
import ru.dalvoza.customer.presentation.newprofile.presentation.NewProfileViewModelImpl;
import ru.dalvoza.domain.auth.AuthDataSource;
import ru.dalvoza.domain.cart.CartService;
import ru.dalvoza.domain.catalog.CatalogDataSource;
import ru.dalvoza.domain.common.CommonDataSource;
import ru.dalvoza.domain.profile.ProfileDataSource;
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource;
import ru.dalvoza.presentation.analytics.TabScreenAnalyticsNotifier_Factory;
import ru.dalvoza.presentation.referral.GetWebHostFactory;

public final class ProfileComponent implements ProfileFeatureProvider {
  /**
   * Source of the value returned by provideContract, so a NewProfilePresenterFactoryProvider must
   * be assignable to NewProfileViewModelImpl.Factory for the override to compile.
   */
  public Provider<NewProfilePresenterFactoryProvider> profileViewStateProvider;
  public RxSchedulerProvider rxSchedulerProvider;
  /**
   * Together with referralPresenter, the only fields here typed as neither a nested provider nor a
   * javax.inject.Provider.
   */
  public TabScreenAnalyticsNotifier_Factory analyticsTracker;
  public AnalyticsProvider analyticsProvider;
  public CoreStorageProvider profileProvider;
  public AuthRepositoryProvider authRepositoryProvider;
  public GetWebHostFactory referralPresenter;
  public CatalogProvider catalogProvider;
  public BonusRepositoryProvider profileRepositoryProvider;
  public RxDisposableProvider rxDisposableProvider;
  /**
   * Supplies the MVIKotlin StoreFactory that builds state stores.
   */
  public Provider<StoreFactory> profileStateProvider;

  /**
   * Throws NullPointerException if profileViewStateProvider was never assigned; otherwise returns
   * whatever that provider builds, with no caching at this level.
   */
  @Override public final NewProfileViewModelImpl.Factory provideContract() {
    return profileViewStateProvider.get();
  }

  /**
   * Serves RxSchedulers from the app component's eventBus() and is held in rxDisposableProvider.
   */
  public static final class RxDisposableProvider implements Provider<RxSchedulers> {
    public final app.di2.AppComponent component;

    public RxDisposableProvider(app.di2.AppComponent appComponent) {
      this.component = appComponent;
    }

    @Override public final RxSchedulers get() {
      RxSchedulers schedulers = component.eventBus();
      // checkNotNull throws NullPointerException when the component returns null, so a missing
      // binding fails on this get() and not later in a consumer; every provider below repeats this
      // step.
      dagger.internal.Preconditions.checkNotNull(schedulers);
      return schedulers;
    }
  }

  /**
   * Serves ApplicationInfo from the app component's database().
   */
  public static final class SessionProvider implements Provider<ApplicationInfo> {
    public final app.di2.AppComponent component;

    public SessionProvider(app.di2.AppComponent appComponent) {
      this.component = appComponent;
    }

    @Override public final ApplicationInfo get() {
      ApplicationInfo info = component.database();
      dagger.internal.Preconditions.checkNotNull(info);
      return info;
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
      dagger.internal.Preconditions.checkNotNull(dispatchers);
      return dispatchers;
    }
  }

  /**
   * Returns the ProfileDataSource, not a catalog source. It is held in the field named
   * catalogProvider.
   */
  public static final class CatalogProvider implements Provider<ProfileDataSource> {
    public final ru.dalvoza.data.di.DataComponentImpl component;

    public CatalogProvider(ru.dalvoza.data.di.DataComponentImpl component) {
      this.component = component;
    }

    /**
     * Each call goes back to profileDomain(), so the data component decides whether the same
     * instance comes back.
     */
    @Override public final ProfileDataSource get() {
      ProfileDataSource dataSource = component.profileDomain();
      dagger.internal.Preconditions.checkNotNull(dataSource);
      return dataSource;
    }
  }

  /**
   * Serves NotificationDataSource from the data component's sync() and is held in the field
   * profileProvider.
   */
  public static final class CoreStorageProvider implements Provider<NotificationDataSource> {
    public final ru.dalvoza.data.di.DataComponentImpl component;

    public CoreStorageProvider(ru.dalvoza.data.di.DataComponentImpl component) {
      this.component = component;
    }

    @Override public final NotificationDataSource get() {
      NotificationDataSource dataSource = component.sync();
      dagger.internal.Preconditions.checkNotNull(dataSource);
      return dataSource;
    }
  }

  /**
   * Serves CartService from cartDomain().
   */
  public static final class CartUseCaseProvider implements Provider<CartService> {
    public final ru.dalvoza.data.di.DataComponentImpl component;

    public CartUseCaseProvider(ru.dalvoza.data.di.DataComponentImpl component) {
      this.component = component;
    }

    @Override public final CartService get() {
      CartService service = component.cartDomain();
      dagger.internal.Preconditions.checkNotNull(service);
      return service;
    }
  }

  /**
   * Serves CheckDataSource from the data component's getCatalog().
   */
  public static final class OrderUseCaseProvider implements Provider<CheckDataSource> {
    public final ru.dalvoza.data.di.DataComponentImpl component;

    public OrderUseCaseProvider(ru.dalvoza.data.di.DataComponentImpl component) {
      this.component = component;
    }

    @Override public final CheckDataSource get() {
      CheckDataSource dataSource = component.getCatalog();
      dagger.internal.Preconditions.checkNotNull(dataSource);
      return dataSource;
    }
  }

  /**
   * Serves DeviceRegistrationDataSource from registrationDomain().
   */
  public static final class RegistrationUseCaseProvider implements Provider<DeviceRegistrationDataSource> {
    public final ru.dalvoza.data.di.DataComponentImpl component;

    public RegistrationUseCaseProvider(ru.dalvoza.data.di.DataComponentImpl component) {
      this.component = component;
    }

    @Override public final DeviceRegistrationDataSource get() {
      DeviceRegistrationDataSource dataSource = component.registrationDomain();
      dagger.internal.Preconditions.checkNotNull(dataSource);
      return dataSource;
    }
  }

  /**
   * Serves CommonDataSource from commonDomain().
   */
  public static final class CommonUseCaseProvider implements Provider<CommonDataSource> {
    public final ru.dalvoza.data.di.DataComponentImpl component;

    public CommonUseCaseProvider(ru.dalvoza.data.di.DataComponentImpl component) {
      this.component = component;
    }

    @Override public final CommonDataSource get() {
      CommonDataSource dataSource = component.commonDomain();
      dagger.internal.Preconditions.checkNotNull(dataSource);
      return dataSource;
    }
  }

  /**
   * Serves AuthDataSource from authDomain() and is held in authRepositoryProvider.
   */
  public static final class AuthRepositoryProvider implements Provider<AuthDataSource> {
    public final ru.dalvoza.data.di.DataComponentImpl component;

    public AuthRepositoryProvider(ru.dalvoza.data.di.DataComponentImpl component) {
      this.component = component;
    }

    @Override public final AuthDataSource get() {
      AuthDataSource dataSource = component.authDomain();
      dagger.internal.Preconditions.checkNotNull(dataSource);
      return dataSource;
    }
  }

  /**
   * Serves CatalogDataSource from catalogDomain().
   */
  public static final class CatalogUseCaseProvider implements Provider<CatalogDataSource> {
    public final ru.dalvoza.data.di.DataComponentImpl component;

    public CatalogUseCaseProvider(ru.dalvoza.data.di.DataComponentImpl component) {
      this.component = component;
    }

    @Override public final CatalogDataSource get() {
      CatalogDataSource dataSource = component.catalogDomain();
      dagger.internal.Preconditions.checkNotNull(dataSource);
      return dataSource;
    }
  }

  /**
   * Serves EventTracker from provideAnalytics() and is held in analyticsProvider.
   */
  public static final class AnalyticsProvider implements Provider<EventTracker> {
    public final ru.dalvoza.data.di.DataComponentImpl component;

    public AnalyticsProvider(ru.dalvoza.data.di.DataComponentImpl component) {
      this.component = component;
    }

    @Override public final EventTracker get() {
      EventTracker tracker = component.provideAnalytics();
      dagger.internal.Preconditions.checkNotNull(tracker);
      return tracker;
    }
  }

  /**
   * Serves BonusRepository from syriNixDomain() and is held in profileRepositoryProvider.
   */
  public static final class BonusRepositoryProvider implements Provider<BonusRepository> {
    public final ru.dalvoza.data.di.DataComponentImpl component;

    public BonusRepositoryProvider(ru.dalvoza.data.di.DataComponentImpl component) {
      this.component = component;
    }

    @Override public final BonusRepository get() {
      BonusRepository repository = component.syriNixDomain();
      dagger.internal.Preconditions.checkNotNull(repository);
      return repository;
    }
  }
}
