/*
 * Hands out the payment-method view model factory and wraps single lookups on two parent
 * components as small provider objects. The outer class is a set of public, non-final provider and
 * factory fields, and getPaymentMethodViewModel reads one of them and casts the object it holds.
 * Each nested provider keeps one parent component: either an AppCoreComponent held as
 * appdi.AppComponent, or a DataComponentImpl held as ru.dalvoza.data.di.AppComponent. On every
 * get() it asks that component for one dependency, passes the result through
 * NullChecks.checkNotNull and returns it as a plain Object. The providers hold no other state and
 * cache nothing, so each get() repeats the lookup on the parent component.
 */
package app.order.di;

import android.content.Context;

import appcore.AppCoreComponent;

import appinfo.ApplicationInfo;

import app.balance.BalanceSourceHolder_Factory;

import app.cart.CartAnalyticsTrackerProvider;

import app.checkout.CheckDataSource;
import app.checkout.ClearCheckDataProvider;

import device.DeviceFactory;

import errors.ErrorResolverDataSource;

import delivery2.DeliveryDataSource;
import io.sentry.config.NullChecks;

import app.logging.Logger;

import providers.DataSourceProvider;
import providers.ProlongComponent;

import ru.dalvoza.analytics.EventTracker;

import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.core.rx.RxSchedulers;

import ru.dalvoza.data.di.AppComponent;
import ru.dalvoza.data.di.DataComponentImpl;

import ru.dalvoza.domain.auth.AuthDataSource;
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployeeFactory;

import ru.dalvoza.domain.cart.CartForProductsUseCaseFactory;
import ru.dalvoza.domain.cart.CartService;

import ru.dalvoza.domain.common.CommonDataSource;

import ru.dalvoza.domain.order.CreateOrderFactory;
import ru.dalvoza.domain.order.CreateScannedProductsOrderFactory;
import ru.dalvoza.domain.order.CreateSellerOrderFactory;
import ru.dalvoza.domain.order.OrderDataSource;
import ru.dalvoza.domain.order.OrderFactoryProvider;
import ru.dalvoza.domain.order.OrderInteractorFactory;
import ru.dalvoza.domain.order.assist.AssistantCodeUseCaseFactory;
import ru.dalvoza.domain.order.assist.EmployeeAssistantCodeUseCaseFactory;
import ru.dalvoza.domain.order.assist.GetOrEraseAssistantCodeFactory;
import ru.dalvoza.domain.order.employee.CommonDataSourceHolder_Factory;
import ru.dalvoza.domain.order.employee.GetSoftposAccessCode_Factory;
import ru.dalvoza.domain.order.employee.IsSoftposRegistrationRequired_Factory;

import ru.dalvoza.domain.payment.SupportedPaymentOptionsProvider;

import ru.dalvoza.domain.permissions.NotGrantedResolverProvider;
import ru.dalvoza.domain.permissions.PermissionsDataSource;

import ru.dalvoza.domain.profile.ProfileDataSource;
import ru.dalvoza.domain.profile.employee.EmployeeProfileUseCaseProvider;

import ru.dalvoza.domain.promotion.BannerRepository;

import ru.dalvoza.domain.shop.GetShopsByIdsFactory;
import ru.dalvoza.domain.shop.ShopsDataSource;

import ru.dalvoza.domain.task.TaskDataSource;

import ru.dalvoza.location.LocationProvider;
import ru.dalvoza.location.domain.LocationFeatureFactory;
import ru.dalvoza.location.domain.LocationPermissionCheckerFactory;
import ru.dalvoza.location.domain.UiAwareLocationErrorResolverFactory;

import ru.dalvoza.order.payment.new_screen.presentation.SelectPaymentMethodViewModelImpl;

import store.StoreFactory;

public final class AppComponentImpl implements PaymentMethodComponent {
    /**
     * Every field is public and mutable, and the class declares no constructor, so whoever builds
     * this component has to assign them. A field read before it is assigned is still null.
     */
    public LocationManagerProvider locationManagerProvider;
    public PermissionsProvider permissionsProvider;
    public LocationFeatureFactory locationTrackerProvider;
    public NotGrantedResolverProvider notGrantedResolverProvider;
    public LocationPermissionCheckerFactory locationPermissionCheckerFactory;
    public UiAwareLocationErrorResolverFactory uiAwareLocationErrorResolverFactory;
    public DeviceFactory deviceFactory;
    public CommonProvider commonProvider;
    public IsSoftposRegistrationRequired_Factory isSoftposRegistrationRequiredProvider;
    public EmployeeProfileUseCaseProvider employeeProfileUseCaseProvider;
    public GetSoftposAccessCode_Factory getSoftposAccessCodeProvider;
    public CommonDataSourceHolder_Factory commonDataSourceHolderFactory;
    public SupportedPaymentOptionsProvider supportedPaymentOptionsProvider;
    /**
     * getPaymentMethodViewModel reads this field, so its instance must hold a
     * SelectPaymentMethodViewModelImpl.Factory by the time that method runs.
     */
    public ProlongComponent paymentMethodViewModelFactory;
    public SchedulersProvider schedulersProvider;
    public RxBusProvider rxBusProvider;
    public ResourcesProvider resourcesProvider;
    /**
     * This is the only provider field declared with a type argument. The nested providers below
     * implement DataSourceProvider raw and return Object.
     */
    public DataSourceProvider<StoreFactory> storeFactoryProvider;
    public ProlongComponent noConnectionScreenHelperProvider;
    public AuthRepositoryProvider authRepositoryProvider;
    public OrderRepositoryProvider orderRepositoryProvider;
    public CartRepositoryProvider cartRepositoryProvider;
    public CreateOrderFactory createOrderFactory;
    public AssistantCodeUseCaseFactory assistantCodeUseCaseFactory;
    public EmployeeAssistantCodeUseCaseFactory employeeAssistantCodeUseCaseFactory;
    public CreateScannedProductsOrderFactory createScannedProductsOrderFactory;
    public StorageProvider storageProvider;
    public CreateSellerOrderFactory createSellerOrderFactory;
    public ProfileEmployeeProvider profileEmployeeProvider;
    public GetCurrentEmployeeFactory getCurrentEmployeeFactory;
    public OrderFactoryProvider orderFactoryProvider;
    public ClearCheckDataProvider clearCheckDataProvider;
    public OrderInteractorFactory orderInteractorFactory;
    public CartForProductsUseCaseFactory cartForProductsUseCaseFactory;
    public CartAnalyticsTrackerProvider cartAnalyticsTrackerProvider;
    public PromotionProvider promotionProvider;
    public GetShopsByIdsFactory getShopsByIdsFactory;
    public ProfileProvider profileProvider;
    public BalanceSourceHolder_Factory balanceSourceHolderFactory;
    public GetOrEraseAssistantCodeFactory getOrEraseAssistantCodeFactory;

    /**
     * Does no lookup of its own and returns whatever object the holder keeps in instance. A null
     * paymentMethodViewModelFactory throws NullPointerException, and an instance of another type
     * throws ClassCastException. A null instance is returned as null, because casting null
     * succeeds.
     */
    @Override
    public final SelectPaymentMethodViewModelImpl.Factory getPaymentMethodViewModel() {
        return (SelectPaymentMethodViewModelImpl.Factory) paymentMethodViewModelFactory.instance;
    }

    /**
     * Supplies the core component's CoroutineDispatchers.
     */
    public static final class SchedulersProvider implements DataSourceProvider {
        /**
         * The constructor takes an AppCoreComponent but stores it as appdi.AppComponent, so get()
         * can call only what that wider type declares.
         */
        public final appdi.AppComponent appComponent;

        public SchedulersProvider(AppCoreComponent core) {
            appComponent = core;
        }

        @Override
        public final Object get() {
            // Fetched from the core component on every get(). The provider stores only the
            // component and never the result.
            CoroutineDispatchers dispatchers = appComponent.getCoroutineDispatchers();
            // The value goes through NullChecks.checkNotNull before it is returned. Its static
            // type is widened to Object because DataSourceProvider is implemented raw.
            NullChecks.checkNotNull(dispatchers);
            return dispatchers;
        }
    }

    /**
     * Supplies the core component's RxSchedulers, while SchedulersProvider above supplies the
     * coroutine dispatchers.
     */
    public static final class RxBusProvider implements DataSourceProvider {
        public final appdi.AppComponent appComponent;

        public RxBusProvider(AppCoreComponent core) {
            appComponent = core;
        }

        @Override
        public final Object get() {
            RxSchedulers rxSchedulers = appComponent.getRxSchedulers();
            NullChecks.checkNotNull(rxSchedulers);
            return rxSchedulers;
        }
    }

    /**
     * Supplies the ApplicationInfo kept by the core component.
     */
    public static final class ResourcesProvider implements DataSourceProvider {
        public final appdi.AppComponent appComponent;

        public ResourcesProvider(AppCoreComponent core) {
            appComponent = core;
        }

        @Override
        public final Object get() {
            ApplicationInfo applicationInfo = appComponent.getApplicationInfo();
            NullChecks.checkNotNull(applicationInfo);
            return applicationInfo;
        }
    }

    /**
     * Providers built from DataComponentImpl store it as ru.dalvoza.data.di.AppComponent. Providers
     * built from AppCoreComponent use appdi.AppComponent, a different type with the same simple
     * name.
     */
    public static final class AuthRepositoryProvider implements DataSourceProvider {
        public final AppComponent appComponent;

        /**
         * Takes the concrete DataComponentImpl but keeps it only as
         * ru.dalvoza.data.di.AppComponent, so get() goes through that type's getters.
         */
        public AuthRepositoryProvider(DataComponentImpl core) {
            appComponent = core;
        }

        @Override
        public final Object get() {
            // Supplies the data component's AuthDataSource, looked up anew on each call.
            AuthDataSource authDataSource = appComponent.getAuthDataSource();
            NullChecks.checkNotNull(authDataSource);
            return authDataSource;
        }
    }

    /**
     * Supplies the data component's OrderDataSource, read fresh on each get().
     */
    public static final class OrderRepositoryProvider implements DataSourceProvider {
        public final AppComponent appComponent;

        public OrderRepositoryProvider(DataComponentImpl core) {
            appComponent = core;
        }

        @Override
        public final Object get() {
            OrderDataSource orderDataSource = appComponent.getOrderDataSource();
            NullChecks.checkNotNull(orderDataSource);
            return orderDataSource;
        }
    }

    /**
     * Supplies the CartService that the data component exposes through getCartRepository.
     */
    public static final class CartRepositoryProvider implements DataSourceProvider {
        public final AppComponent appComponent;

        public CartRepositoryProvider(DataComponentImpl core) {
            appComponent = core;
        }

        @Override
        public final Object get() {
            // The value is typed CartService and is returned unchanged after the null check.
            CartService cartService = appComponent.getCartRepository();
            NullChecks.checkNotNull(cartService);
            return cartService;
        }
    }

    /**
     * Supplies the data component's CheckDataSource. The outer storageProvider field holds one of
     * these.
     */
    public static final class StorageProvider implements DataSourceProvider {
        public final AppComponent appComponent;

        public StorageProvider(DataComponentImpl core) {
            appComponent = core;
        }

        @Override
        public final Object get() {
            CheckDataSource check = appComponent.getCheckDataSource();
            NullChecks.checkNotNull(check);
            return check;
        }
    }

    /**
     * Supplies the employee ProfileDataSource from getEmployeeProfile. ProfileProvider below
     * supplies the other, imported ProfileDataSource type.
     */
    public static final class ProfileEmployeeProvider implements DataSourceProvider {
        public final AppComponent appComponent;

        public ProfileEmployeeProvider(DataComponentImpl core) {
            appComponent = core;
        }

        @Override
        public final Object get() {
            // Uses the fully qualified employee ProfileDataSource so it doesn't clash with the
            // imported ru.dalvoza.domain.profile.ProfileDataSource.
            ru.dalvoza.domain.profile.employee.ProfileDataSource employeeProfile = appComponent.getEmployeeProfile();
            NullChecks.checkNotNull(employeeProfile);
            return employeeProfile;
        }
    }

    /**
     * Supplies the EventTracker that the data component returns from provideAnalytics.
     */
    public static final class AnalyticsProvider implements DataSourceProvider {
        public final AppComponent appComponent;

        public AnalyticsProvider(DataComponentImpl core) {
            appComponent = core;
        }

        @Override
        public final Object get() {
            EventTracker eventTracker = appComponent.provideAnalytics();
            NullChecks.checkNotNull(eventTracker);
            return eventTracker;
        }
    }

    /**
     * Supplies the BannerRepository. The outer promotionProvider field holds one of these.
     */
    public static final class PromotionProvider implements DataSourceProvider {
        public final AppComponent appComponent;

        public PromotionProvider(DataComponentImpl core) {
            appComponent = core;
        }

        @Override
        public final Object get() {
            BannerRepository bannerRepository = appComponent.getBannerRepository();
            NullChecks.checkNotNull(bannerRepository);
            return bannerRepository;
        }
    }

    /**
     * Supplies the ShopsDataSource returned by getShopRepository.
     */
    public static final class ShopProvider implements DataSourceProvider {
        public final AppComponent appComponent;

        public ShopProvider(DataComponentImpl core) {
            appComponent = core;
        }

        @Override
        public final Object get() {
            ShopsDataSource shopsDataSource = appComponent.getShopRepository();
            NullChecks.checkNotNull(shopsDataSource);
            return shopsDataSource;
        }
    }

    /**
     * Supplies the imported, non-employee ProfileDataSource, and is the type of the outer
     * profileProvider field.
     */
    public static final class ProfileProvider implements DataSourceProvider {
        public final AppComponent appComponent;

        public ProfileProvider(DataComponentImpl core) {
            appComponent = core;
        }

        @Override
        public final Object get() {
            ProfileDataSource profileDataSource = appComponent.getProfileDataSource();
            NullChecks.checkNotNull(profileDataSource);
            return profileDataSource;
        }
    }

    /**
     * Supplies the TaskDataSource returned by getTaskRepository.
     */
    public static final class TaskDataSourceProvider implements DataSourceProvider {
        public final AppComponent appComponent;

        public TaskDataSourceProvider(DataComponentImpl core) {
            appComponent = core;
        }

        @Override
        public final Object get() {
            TaskDataSource source = appComponent.getTaskRepository();
            NullChecks.checkNotNull(source);
            return source;
        }
    }

    /**
     * Supplies the data component's LocationProvider, and is the type of the outer
     * locationManagerProvider field.
     */
    public static final class LocationManagerProvider implements DataSourceProvider {
        public final AppComponent appComponent;

        public LocationManagerProvider(DataComponentImpl core) {
            appComponent = core;
        }

        @Override
        public final Object get() {
            LocationProvider locationProvider = appComponent.provideLocationProvider();
            NullChecks.checkNotNull(locationProvider);
            return locationProvider;
        }
    }

    /**
     * Supplies the PermissionsDataSource. The outer permissionsProvider field holds one of these.
     */
    public static final class PermissionsProvider implements DataSourceProvider {
        public final AppComponent appComponent;

        public PermissionsProvider(DataComponentImpl core) {
            appComponent = core;
        }

        @Override
        public final Object get() {
            PermissionsDataSource permissionsDataSource = appComponent.getPermissionsDataSource();
            NullChecks.checkNotNull(permissionsDataSource);
            return permissionsDataSource;
        }
    }

    /**
     * Supplies the ErrorResolverDataSource from the data component.
     */
    public static final class NetworkProvider implements DataSourceProvider {
        public final AppComponent appComponent;

        public NetworkProvider(DataComponentImpl core) {
            appComponent = core;
        }

        @Override
        public final Object get() {
            ErrorResolverDataSource errorResolverDataSource = appComponent.getErrorResolverDataSource();
            NullChecks.checkNotNull(errorResolverDataSource);
            return errorResolverDataSource;
        }
    }

    /**
     * Supplies the Android Context kept by the core component. Like the other core-side providers,
     * it stores the component as appdi.AppComponent.
     */
    public static final class ContextProvider implements DataSourceProvider {
        public final appdi.AppComponent appComponent;

        public ContextProvider(AppCoreComponent core) {
            appComponent = core;
        }

        @Override
        public final Object get() {
            Context context = appComponent.getContext();
            NullChecks.checkNotNull(context);
            return context;
        }
    }

    /**
     * Supplies the CommonDataSource returned by getAppDataSource. The outer commonProvider field
     * holds one of these.
     */
    public static final class CommonProvider implements DataSourceProvider {
        public final AppComponent appComponent;

        public CommonProvider(DataComponentImpl core) {
            appComponent = core;
        }

        @Override
        public final Object get() {
            CommonDataSource appDataSource = appComponent.getAppDataSource();
            NullChecks.checkNotNull(appDataSource);
            return appDataSource;
        }
    }

    /**
     * Supplies the DeliveryDataSource returned by getDeliveryDataRepository.
     */
    public static final class IoProvider implements DataSourceProvider {
        public final AppComponent appComponent;

        public IoProvider(DataComponentImpl core) {
            appComponent = core;
        }

        @Override
        public final Object get() {
            DeliveryDataSource deliveryDataSource = appComponent.getDeliveryDataRepository();
            NullChecks.checkNotNull(deliveryDataSource);
            return deliveryDataSource;
        }
    }

    /**
     * Supplies the core component's Logger.
     */
    public static final class SessionProvider implements DataSourceProvider {
        public final appdi.AppComponent appComponent;

        public SessionProvider(AppCoreComponent core) {
            appComponent = core;
        }

        @Override
        public final Object get() {
            // The Logger is looked up on every call, so each get() returns whatever the core
            // component hands back at that moment.
            Logger logger = appComponent.getLogger();
            NullChecks.checkNotNull(logger);
            return logger;
        }
    }
}
