package ru.dalvoza.presentation.promotion;

import app.di.promotion.PromotionComponent;
import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.domain.auth.AuthFlowUseCase;
import ru.dalvoza.domain.promotion.PagedPromotionUseCase;
import ru.dalvoza.presentation.analytics.TabScreenAnalyticsNotifier;
import ru.dalvoza.presentation.analytics.TabScreenAnalyticsNotifier_Factory;

/**
 * Holds the providers the promotion list screen needs; each field is handed over unchanged, with
 * no lookup at construction time.
 */
public final class PromotionDependencies {

    public final mi.a_2<RxSchedulers> rxSchedulers;
    public final mi.a_2<PagedPromotionUseCase> promotionRepository;
    public final mi.a_2<AuthFlowUseCase> authProvider;
    public final mi.a_2<TabScreenAnalyticsNotifier> analyticsTracker;
    public final mi.a_2<EventTracker> analytics;

    /**
     * Parameter names differ from the field names; the order of assignment below, not the names,
     * decides which provider fills which field.
     */
    public PromotionDependencies(PromotionComponent.RxSchedulerProvider rxSchedulersDataSourceProvider, vh.g_2 promotionRepositoryDataSourceProvider, vh.g_2 dataSourceProvide, TabScreenAnalyticsNotifier_Factory tabScreenAnalyticsNotifier_Factory, PromotionComponent.AnalyticsProvider analyticsProvider) {
        this.rxSchedulers = rxSchedulersDataSourceProvider;
        this.promotionRepository = promotionRepositoryDataSourceProvider;
        // The auth field takes the second vh.g_2 argument, so swapping the two vh.g_2 arguments at
        // a call site would not fail at compile time.
        this.authProvider = dataSourceProvide;
        this.analyticsTracker = tabScreenAnalyticsNotifier_Factory;
        this.analytics = analyticsProvider;
    }
}
