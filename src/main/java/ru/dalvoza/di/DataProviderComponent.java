/*
 * Exposes dependencies from two parent components as separate javax.inject providers. The
 * constructor takes an app.di2.AppComponent and an AuthComponent, and hands each one to the nested
 * providers that read from it. Three providers read the app component and the other nine read the
 * AuthComponent. Each provider only stores its parent reference, so the parent is not called until
 * get(). Every get() then calls its parent method again, null-checks the result through Dagger's
 * Preconditions and returns it, and nothing here caches a result.
 */
package ru.dalvoza.di;

import appinfo.ApplicationInfo;
import app.checkout.CheckDataSource;
import shops.EmployeeShopsDataSource;
import javax.inject.Provider;
import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.domain.auth.AuthDataSource;
import ru.dalvoza.domain.cart.CartService;
import ru.dalvoza.domain.catalog.CatalogDataSource;
import ru.dalvoza.domain.profile.ProfileDataSource;
import ru.dalvoza.domain.promotion.BannerRepository;

public final class DataProviderComponent {

    /**
     * Points back at this same instance and is assigned first in the constructor.
     */
    public final DataProviderComponent component;

    public final app.di2.AppComponent appComponent;
    public final RxSchedulerProvider rxSchedulerProvider;
    public final EmployeeProvider employeeProvider;
    public final ThirdPartyProvider thirdPartyProvider;
    public final CatalogProvider catalogProvider;
    public final CartProvider cartProvider;
    public final AuthProvider authProvider;
    public final PromotionProvider promotionProvider;
    public final ProfileProvider profileProvider;
    public final RxEventBusProvider rxEventBusProvider;
    public final IoProvider ioProvider;
    public final GoProvider goProvider;
    public final AnalyticsProvider analyticsProvider;

    /**
     * Only the app component is kept as a field here; the dataComponent argument is held only
     * inside the nine providers built from it.
     */
    public DataProviderComponent(app.di2.AppComponent appComponent, ru.dalvoza.data.di.AuthComponent dataComponent) {
        this.component = this;
        this.appComponent = appComponent;
        this.rxSchedulerProvider = new RxSchedulerProvider(appComponent);
        this.employeeProvider = new EmployeeProvider(dataComponent);
        this.thirdPartyProvider = new ThirdPartyProvider(dataComponent);
        this.catalogProvider = new CatalogProvider(dataComponent);
        this.cartProvider = new CartProvider(dataComponent);
        this.authProvider = new AuthProvider(dataComponent);
        this.promotionProvider = new PromotionProvider(dataComponent);
        this.profileProvider = new ProfileProvider(dataComponent);
        this.rxEventBusProvider = new RxEventBusProvider(appComponent);
        this.ioProvider = new IoProvider(appComponent);
        this.goProvider = new GoProvider(dataComponent);
        this.analyticsProvider = new AnalyticsProvider(dataComponent);
    }

    /**
     * Raw Provider, so get() returns Object and callers must cast it to RxSchedulers, which is
     * read from appComponent.eventBus().
     */
    public static final class RxSchedulerProvider implements Provider {

        public final app.di2.AppComponent appComponent;

        public RxSchedulerProvider(app.di2.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            RxSchedulers schedulers = appComponent.eventBus();
            // checkNotNullFromComponent throws NullPointerException if the parent returned null,
            // so a missing binding fails inside get() rather than later at the consumer; every
            // provider below follows the same pattern.
            dagger.internal.Preconditions.checkNotNullFromComponent(schedulers);
            return schedulers;
        }
    }

    public static final class EmployeeProvider implements Provider {

        public final ru.dalvoza.data.di.AuthComponent dataComponent;

        public EmployeeProvider(ru.dalvoza.data.di.AuthComponent dataComponent) {
            this.dataComponent = dataComponent;
        }

        @Override
        public Object get() {
            // The value is the employee-package ProfileDataSource, which is a different type from
            // the domain.profile ProfileDataSource that ProfileProvider returns.
            ru.dalvoza.domain.profile.employee.ProfileDataSource employeeProfile = dataComponent.getEmployeeProfile();
            dagger.internal.Preconditions.checkNotNullFromComponent(employeeProfile);
            return employeeProfile;
        }
    }

    public static final class ThirdPartyProvider implements Provider {

        public final ru.dalvoza.data.di.AuthComponent dataComponent;

        public ThirdPartyProvider(ru.dalvoza.data.di.AuthComponent dataComponent) {
            this.dataComponent = dataComponent;
        }

        @Override
        public Object get() {
            // Returns the EmployeeShopsDataSource from getShops() as Object; callers must cast.
            EmployeeShopsDataSource employeeShops = dataComponent.getShops();
            dagger.internal.Preconditions.checkNotNullFromComponent(employeeShops);
            return employeeShops;
        }
    }

    /**
     * One of three typed providers here, along with CartProvider and PromotionProvider, so callers
     * receive CatalogDataSource without a cast.
     */
    public static final class CatalogProvider implements Provider<CatalogDataSource> {

        public final ru.dalvoza.data.di.AuthComponent dataComponent;

        public CatalogProvider(ru.dalvoza.data.di.AuthComponent dataComponent) {
            this.dataComponent = dataComponent;
        }

        @Override
        public CatalogDataSource get() {
            CatalogDataSource catalogDataSource = dataComponent.catalogDomain();
            dagger.internal.Preconditions.checkNotNullFromComponent(catalogDataSource);
            return catalogDataSource;
        }
    }

    public static final class CartProvider implements Provider<CartService> {

        public final ru.dalvoza.data.di.AuthComponent dataComponent;

        public CartProvider(ru.dalvoza.data.di.AuthComponent dataComponent) {
            this.dataComponent = dataComponent;
        }

        @Override
        public CartService get() {
            // Fetches the CartService from cartDomain() on every call.
            CartService cartService = dataComponent.cartDomain();
            dagger.internal.Preconditions.checkNotNullFromComponent(cartService);
            return cartService;
        }
    }

    /**
     * Returns the AuthDataSource from authDomain() typed as Object.
     */
    public static final class AuthProvider implements Provider {

        public final ru.dalvoza.data.di.AuthComponent dataComponent;

        public AuthProvider(ru.dalvoza.data.di.AuthComponent dataComponent) {
            this.dataComponent = dataComponent;
        }

        @Override
        public Object get() {
            AuthDataSource authDataSource = dataComponent.authDomain();
            dagger.internal.Preconditions.checkNotNullFromComponent(authDataSource);
            return authDataSource;
        }
    }

    public static final class PromotionProvider implements Provider<BannerRepository> {

        public final ru.dalvoza.data.di.AuthComponent dataComponent;

        public PromotionProvider(ru.dalvoza.data.di.AuthComponent dataComponent) {
            this.dataComponent = dataComponent;
        }

        @Override
        public BannerRepository get() {
            // Fetches the BannerRepository from promotionDomain() on every call.
            BannerRepository bannerRepository = dataComponent.promotionDomain();
            dagger.internal.Preconditions.checkNotNullFromComponent(bannerRepository);
            return bannerRepository;
        }
    }

    /**
     * Returns the domain.profile ProfileDataSource from profileDomain(), not the employee-package
     * type that EmployeeProvider returns.
     */
    public static final class ProfileProvider implements Provider {

        public final ru.dalvoza.data.di.AuthComponent dataComponent;

        public ProfileProvider(ru.dalvoza.data.di.AuthComponent dataComponent) {
            this.dataComponent = dataComponent;
        }

        @Override
        public Object get() {
            ProfileDataSource profileDataSource = dataComponent.profileDomain();
            dagger.internal.Preconditions.checkNotNullFromComponent(profileDataSource);
            return profileDataSource;
        }
    }

    public static final class RxEventBusProvider implements Provider {

        public final app.di2.AppComponent appComponent;

        public RxEventBusProvider(app.di2.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            // Yields CoroutineDispatchers from rxBus(), not RxSchedulers, so a caller that casts
            // it to RxSchedulers gets a ClassCastException.
            CoroutineDispatchers dispatchers = appComponent.rxBus();
            dagger.internal.Preconditions.checkNotNullFromComponent(dispatchers);
            return dispatchers;
        }
    }

    public static final class IoProvider implements Provider {

        public final app.di2.AppComponent appComponent;

        public IoProvider(app.di2.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            // Yields the ApplicationInfo from database() as Object.
            ApplicationInfo applicationInfo = appComponent.database();
            dagger.internal.Preconditions.checkNotNullFromComponent(applicationInfo);
            return applicationInfo;
        }
    }

    public static final class GoProvider implements Provider {

        public final ru.dalvoza.data.di.AuthComponent dataComponent;

        public GoProvider(ru.dalvoza.data.di.AuthComponent dataComponent) {
            this.dataComponent = dataComponent;
        }

        @Override
        public Object get() {
            // Yields CheckDataSource from getCatalog(); CatalogProvider is the provider that
            // returns CatalogDataSource.
            CheckDataSource checkDataSource = dataComponent.getCatalog();
            dagger.internal.Preconditions.checkNotNullFromComponent(checkDataSource);
            return checkDataSource;
        }
    }

    public static final class AnalyticsProvider implements Provider {

        public final ru.dalvoza.data.di.AuthComponent dataComponent;

        public AnalyticsProvider(ru.dalvoza.data.di.AuthComponent dataComponent) {
            this.dataComponent = dataComponent;
        }

        @Override
        public Object get() {
            // Yields the EventTracker from provideAnalytics() as Object.
            EventTracker eventTracker = dataComponent.provideAnalytics();
            dagger.internal.Preconditions.checkNotNullFromComponent(eventTracker);
            return eventTracker;
        }
    }
}
