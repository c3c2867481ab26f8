/*
 * Holds the four providers a banner place draws on and stores them unresolved. Every argument is
 * typed by the caller, so mismatched element types are caught at compile time.
 */
package ru.dalvoza.presentation.promotion.banner;

import app.di.promotion.PromotionComponent;
import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.domain.auth.AuthFlowUseCase;
import ru.dalvoza.domain.promotion.BannerPlaceUseCase;
import ru.dalvoza.domain.promotion.BannerPlaceUseCaseFactory;

public final class BannerDependencies {

    public final javax.inject.Provider<RxSchedulers> schedulers;
    public final javax.inject.Provider<BannerPlaceUseCase> promotionUseCase;
    public final javax.inject.Provider<AuthFlowUseCase> authUseCase;
    public final javax.inject.Provider<EventTracker> analytics;

    public BannerDependencies(PromotionComponent.RxSchedulerProvider dataSourceProvider, BannerPlaceUseCaseFactory bannerPlaceComponent, javax.inject.Provider<AuthFlowUseCase> dataSourceProvide, PromotionComponent.AnalyticsProvider analyticsProvider) {
        this.schedulers = dataSourceProvider;
        // BannerPlaceUseCaseFactory serves directly as the BannerPlaceUseCase provider, so each
        // get() on this field goes through that factory.
        this.promotionUseCase = bannerPlaceComponent;
        this.authUseCase = dataSourceProvide;
        this.analytics = analyticsProvider;
    }
}
