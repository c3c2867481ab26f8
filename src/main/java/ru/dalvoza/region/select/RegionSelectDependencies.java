/*
 * Holds eleven providers for region selection so that consumers can read them by field. Nine come
 * straight from the constructor's raw parameters. The SelectRegionStub provider is always the
 * shared RegionSelectorFactory singleton, and the employee shop region provider is the passed
 * GetEmployeeShopRegionFactory. Nothing is resolved during construction; a provider's get() runs
 * only when a consumer calls it.
 */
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

public final class RegionSelectDependencies {

    /**
     * The raw providers are assigned to generic fields without a type check, so a wrong binding
     * shows up only when a consumer calls get() and uses the result.
     */
    public final javax.inject.Provider<RxSchedulers> rxSchedulers;
    public final javax.inject.Provider<AuthSessionUseCase> authSession;
    public final javax.inject.Provider<FindUserRegionUseCase> authorization;
    public final javax.inject.Provider<SelectRegionStub> aboutShopFactory;
    public final javax.inject.Provider<AuthObservableUseCase> tokenStorage;
    public final javax.inject.Provider<SetRegionUseCase> sessionRepository;
    public final javax.inject.Provider<SetFlagUseCase> profileRepository;
    public final javax.inject.Provider<EventTracker> analytics;
    public final javax.inject.Provider<ResolveLocationIssuesOnUi> locationRepository;
    public final javax.inject.Provider<ContextHolder> regionRepository;
    public final javax.inject.Provider<GetEmployeeShopRegion> sellerRepository;

    /**
     * Parameters are assigned positionally to fields, so reordering them or the call site silently
     * swaps services of the same javax.inject.Provider type.
     */
    public RegionSelectDependencies(javax.inject.Provider dataSourceProvider,
                                    javax.inject.Provider dataSourceProvider2,
                                    javax.inject.Provider dataSourceProvider3,
                                    javax.inject.Provider dataSourceProvider4,
                                    javax.inject.Provider dataSourceProvider5,
                                    javax.inject.Provider dataSourceProvider6,
                                    javax.inject.Provider dataSourceProvider7,
                                    javax.inject.Provider dataSourceProvider8,
                                    javax.inject.Provider dataSourceProvider9,
                                    GetEmployeeShopRegionFactory getEmployeeShopRegionFactory) {

        // The stub provider is not injected. It is fixed to this singleton, whose get() builds a
        // new SelectRegionStub on every call.
        RegionSelectorFactory regionSelectorFactory = RegionSelectorFactory.SingletonHolder.INSTANCE;
        this.rxSchedulers = dataSourceProvider;
        this.authSession = dataSourceProvider2;
        this.authorization = dataSourceProvider3;
        this.aboutShopFactory = regionSelectorFactory;
        // The stub field takes no parameter, so dataSourceProvider4 through dataSourceProvider9
        // land in the fifth through tenth fields, one position later than their number.
        this.tokenStorage = dataSourceProvider4;
        this.sessionRepository = dataSourceProvider5;
        this.profileRepository = dataSourceProvider6;
        this.analytics = dataSourceProvider7;
        this.locationRepository = dataSourceProvider8;
        this.regionRepository = dataSourceProvider9;
        // The factory parameter is typed rather than raw, so it is the only constructor argument
        // whose type the compiler checks.
        this.sellerRepository = getEmployeeShopRegionFactory;
    }
}
