package ru.dalvoza.region.select;

import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.domain.auth.AuthObservableUseCase;
import ru.dalvoza.domain.auth.AuthSessionUseCase;
import ru.dalvoza.domain.auth.FindUserRegionUseCase;
import ru.dalvoza.domain.auth.SetFlagUseCase;
import ru.dalvoza.domain.auth.SetRegionUseCase;
import ru.dalvoza.domain.auth.employee.seller.GetEmployeeShopRegion;
import ru.dalvoza.domain.auth.employee.seller.GetEmployeeShopRegionFactory;
import ru.dalvoza.location.domain.ResolveLocationIssuesOnUi;

/**
 * Holds the providers the region selection screen draws from; field names do not match their
 * element types, so go by the declared types.
 */
public final class RegionSelectDependencies {

    public final mi.a_2<RxSchedulers> rxSchedulers;
    public final mi.a_2<AuthSessionUseCase> authSession;
    public final mi.a_2<FindUserRegionUseCase> authorization;
    public final mi.a_2<SelectRegionStub> aboutShopFactory;
    public final mi.a_2<AuthObservableUseCase> tokenStorage;
    public final mi.a_2<SetRegionUseCase> sessionRepository;
    public final mi.a_2<SetFlagUseCase> profileRepository;
    public final mi.a_2<EventTracker> analytics;
    public final mi.a_2<ResolveLocationIssuesOnUi> locationRepository;
    public final mi.a_2<ContextHolder> regionRepository;
    public final mi.a_2<GetEmployeeShopRegion> sellerRepository;

    /**
     * Parameters are assigned positionally to fields, so reordering them or the call site silently
     * swaps services of the same vh.g_2 type.
     */
    public RegionSelectDependencies(vh.g_2 dataSourceProvider,
                                    vh.g_2 dataSourceProvider2,
                                    vh.g_2 dataSourceProvider3,
                                    vh.g_2 dataSourceProvider4,
                                    vh.g_2 dataSourceProvider5,
                                    vh.g_2 dataSourceProvider6,
                                    vh.g_2 dataSourceProvider7,
                                    vh.g_2 dataSourceProvider8,
                                    vh.g_2 dataSourceProvider9,
                                    GetEmployeeShopRegionFactory getEmployeeShopRegionFactory) {

        // The stub provider is always the shared singleton rather than a constructor argument, so
        // aboutShopFactory always produces a fresh SelectRegionStub.
        RegionSelectorFactory regionSelectorFactory = RegionSelectorFactory.SingletonHolder.INSTANCE;
        this.rxSchedulers = dataSourceProvider;
        this.authSession = dataSourceProvider2;
        this.authorization = dataSourceProvider3;
        this.aboutShopFactory = regionSelectorFactory;
        this.tokenStorage = dataSourceProvider4;
        this.sessionRepository = dataSourceProvider5;
        this.profileRepository = dataSourceProvider6;
        this.analytics = dataSourceProvider7;
        this.locationRepository = dataSourceProvider8;
        this.regionRepository = dataSourceProvider9;
        this.sellerRepository = getEmployeeShopRegionFactory;
    }
}
