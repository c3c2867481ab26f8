/*
 * Collects fourteen providers for the shops feature into public fields that consumers read. Twelve
 * arrive as constructor arguments and are stored in order. The ShopsConfigHolder provider is fixed
 * to CoreObjectFactory's shared instance, and the ShopSearchMatcher provider to
 * ShopSearchMatcherFactory.INSTANCE, so neither can be replaced through the constructor. The
 * constructor only stores references; no provider is queried until a consumer calls get().
 */
package ru.dalvoza.shops;

import app.di.shops2.ShopsFeatureComponent;
import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.domain.CoreObjectFactory;
import ru.dalvoza.domain.GetLocationImpl;
import ru.dalvoza.domain.ShopsConfigHolder;
import ru.dalvoza.domain.auth.AuthFlowUseCase;
import ru.dalvoza.domain.auth.AuthObservableUseCase;
import ru.dalvoza.domain.auth.AuthSessionUseCase;
import ru.dalvoza.domain.auth.FindUserRegionUseCase;
import ru.dalvoza.domain.auth.SetRegionUseCase;
import ru.dalvoza.domain.auth.SetRegionUseCaseProvider;
import ru.dalvoza.domain.shop.ShopsDataSource;
import ru.dalvoza.location.domain.ResolveLocationIssuesOnUi;
import shop.ShopSearchMatcher;
import shop.ShopSearchMatcherFactory;
import shop.ShopsByRegionSorter;

    public final class ShopsModule {

    public final javax.inject.Provider<ShopsDataSource> shopRepository;
    public final javax.inject.Provider<RxSchedulers> rxSchedulers;
    public final javax.inject.Provider<ResolveLocationIssuesOnUi> locationRepository;
    public final javax.inject.Provider<GetLocationImpl> getLocation;
        public final javax.inject.Provider<AuthFlowUseCase> addressRepository;
            public final javax.inject.Provider<AuthObservableUseCase> sessionRepository;
            public final javax.inject.Provider<AuthSessionUseCase> profileRepository;
            public final javax.inject.Provider<FindUserRegionUseCase> authorization;
            public final javax.inject.Provider<SetRegionUseCase> tokenStorage;
            public final javax.inject.Provider<ShopsConfigHolder> goodsRepository;
    public final javax.inject.Provider<ShopsByRegionSorter> filterRepository;
    public final javax.inject.Provider<ShopSearchMatcher> shopListRepository;
    public final javax.inject.Provider<EventTracker> analytics;
    public final javax.inject.Provider<ContextHolder> regionSelect;

    /**
     * Most arguments share the javax.inject.Provider type and are bound by position, so a swapped argument
     * compiles and fails only when the wrong service is cast at use.
     */
    public ShopsModule(ShopsFeatureComponent.ShopUseCaseProvider shopUseCaseProvider,
                       ShopsFeatureComponent.RxDisposableProvider rxDisposableProvider,
                       javax.inject.Provider dataSourceProvider,
                       javax.inject.Provider dataSourceProvider2,
                       javax.inject.Provider dataSourceProvider3,
                       javax.inject.Provider dataSourceProvider4,
                       javax.inject.Provider dataSourceProvider5,
                       javax.inject.Provider dataSourceProvider6,
                       SetRegionUseCaseProvider setRegionUseCaseProvider,
                       javax.inject.Provider dataSourceProvider7,
                       ShopsFeatureComponent.AnalyticsProvider analyticsProvider,
                       javax.inject.Provider regionSelectProvider) {

        // These two singletons are captured first and assigned below to goodsRepository and
        // shopListRepository; they take no constructor argument.
        CoreObjectFactory coreObjectFactory = CoreObjectFactory.InstanceHolder.INSTANCE;
        ShopSearchMatcherFactory shopSearchMatcherFactory = ShopSearchMatcherFactory.INSTANCE;

        // The first two arguments are typed ShopsFeatureComponent providers, so the compiler
        // checks them; they fill shopRepository and rxSchedulers.
        this.shopRepository = shopUseCaseProvider;
        this.rxSchedulers = rxDisposableProvider;
        // dataSourceProvider through dataSourceProvider6 fill the six fields from
        // locationRepository to authorization, in that order.
        this.locationRepository = dataSourceProvider;
        this.getLocation = dataSourceProvider2;
        this.addressRepository = dataSourceProvider3;
        this.sessionRepository = dataSourceProvider4;
        this.profileRepository = dataSourceProvider5;
        this.authorization = dataSourceProvider6;
        // The typed SetRegionUseCaseProvider sits among the raw arguments and fills tokenStorage,
        // declared as Provider<SetRegionUseCase>.
        this.tokenStorage = setRegionUseCaseProvider;
        this.goodsRepository = coreObjectFactory;
        // dataSourceProvider7, the last numbered raw provider, becomes the ShopsByRegionSorter
        // provider.
        this.filterRepository = dataSourceProvider7;
        this.shopListRepository = shopSearchMatcherFactory;
        this.analytics = analyticsProvider;
        // regionSelectProvider is also raw; by the field's declared type, consumers will treat
        // whatever it yields as a ContextHolder.
        this.regionSelect = regionSelectProvider;
    }
}
