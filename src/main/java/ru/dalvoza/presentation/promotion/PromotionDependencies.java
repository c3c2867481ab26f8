/*
 * Holds five injection providers used by the promotion feature, covering schedulers, paged
 * promotions, auth flow and two analytics entry points. The constructor only stores them and never
 * calls get(), so each dependency is created later, when a consumer reads a field and asks for it.
 */
package ru.dalvoza.presentation.promotion;

import app.di.promotion.PromotionComponent;
import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.domain.auth.AuthFlowUseCase;
import ru.dalvoza.domain.promotion.PagedPromotionUseCase;
import ru.dalvoza.presentation.analytics.TabScreenAnalyticsNotifier;
import ru.dalvoza.presentation.analytics.TabScreenAnalyticsNotifier_Factory;

public final class PromotionDependencies {

    public final javax.inject.Provider<RxSchedulers> rxSchedulers;
    public final javax.inject.Provider<PagedPromotionUseCase> promotionRepository;
    public final javax.inject.Provider<AuthFlowUseCase> authProvider;
    public final javax.inject.Provider<TabScreenAnalyticsNotifier> analyticsTracker;
    public final javax.inject.Provider<EventTracker> analytics;

    /**
     * Three arguments have concrete provider types that must implement the matching
     * javax.inject.Provider for the assignments to compile. The two raw javax.inject.Provider
     * arguments get no element-type check, so a provider of the wrong type is accepted and fails
     * only where its get() result is used.
     */
    public PromotionDependencies(PromotionComponent.RxSchedulerProvider rxSchedulersDataSourceProvider, javax.inject.Provider promotionRepositoryDataSourceProvider, javax.inject.Provider dataSourceProvide, TabScreenAnalyticsNotifier_Factory tabScreenAnalyticsNotifier_Factory, PromotionComponent.AnalyticsProvider analyticsProvider) {
        this.rxSchedulers = rxSchedulersDataSourceProvider;
        this.promotionRepository = promotionRepositoryDataSourceProvider;
        // The auth field takes the second javax.inject.Provider argument, so swapping the two javax.inject.Provider arguments at
        // a call site would not fail at compile time.
        this.authProvider = dataSourceProvide;
        this.analyticsTracker = tabScreenAnalyticsNotifier_Factory;
        this.analytics = analyticsProvider;
    }
}
