package ru.dalvoza.shops;

import app.di.shops2.ShopsFeatureComponent;
import device.RegionSelectProvider;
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

    /**
     * Collects the providers used by the shops feature; field names do not match their element
     * types, so go by the declared types.
     */
    public final class ShopsModule {

    public final mi.a_2<ShopsDataSource> shopRepository;
    public final mi.a_2<RxSchedulers> rxSchedulers;
    public final mi.a_2<ResolveLocationIssuesOnUi> locationRepository;
    public final mi.a_2<GetLocationImpl> getLocation;
        public final mi.a_2<AuthFlowUseCase> addressRepository;
            public final mi.a_2<AuthObservableUseCase> sessionRepository;
            public final mi.a_2<AuthSessionUseCase> profileRepository;
            public final mi.a_2<FindUserRegionUseCase> authorization;
            public final mi.a_2<SetRegionUseCase> tokenStorage;
            public final mi.a_2<ShopsConfigHolder> goodsRepository;
    public final mi.a_2<ShopsByRegionSorter> filterRepository;
    public final mi.a_2<ShopSearchMatcher> shopListRepository;
    public final mi.a_2<EventTracker> analytics;
    public final mi.a_2<ShopsContextHolder> regionSelect;

    /**
     * Most arguments share the vh.g_2 type and are bound by position, so a swapped argument
     * compiles and fails only when the wrong service is cast at use.
     */
    public ShopsModule(ShopsFeatureComponent.ShopUseCaseProvider shopUseCaseProvider,
                       ShopsFeatureComponent.RxDisposableProvider rxDisposableProvider,
                       vh.g_2 dataSourceProvider,
                       vh.g_2 dataSourceProvider2,
                       vh.g_2 dataSourceProvider3,
                       vh.g_2 dataSourceProvider4,
                       vh.g_2 dataSourceProvider5,
                       vh.g_2 dataSourceProvider6,
                       SetRegionUseCaseProvider setRegionUseCaseProvider,
                       vh.g_2 dataSourceProvider7,
                       ShopsFeatureComponent.AnalyticsProvider analyticsProvider,
                       RegionSelectProvider regionSelectProvider) {

        // These two providers are shared singletons rather than arguments, so goodsRepository and
        // shopListRepository are the same for every ShopsModule.
        CoreObjectFactory coreObjectFactory = CoreObjectFactory.InstanceHolder.INSTANCE;
        ShopSearchMatcherFactory shopSearchMatcherFactory = ShopSearchMatcherFactory.instance;

        this.shopRepository = shopUseCaseProvider;
        this.rxSchedulers = rxDisposableProvider;
        this.locationRepository = dataSourceProvider;
        this.getLocation = dataSourceProvider2;
        this.addressRepository = dataSourceProvider3;
        this.sessionRepository = dataSourceProvider4;
        this.profileRepository = dataSourceProvider5;
        this.authorization = dataSourceProvider6;
        this.tokenStorage = setRegionUseCaseProvider;
        this.goodsRepository = coreObjectFactory;
        this.filterRepository = dataSourceProvider7;
        this.shopListRepository = shopSearchMatcherFactory;
        this.analytics = analyticsProvider;
        this.regionSelect = regionSelectProvider;
    }
}
