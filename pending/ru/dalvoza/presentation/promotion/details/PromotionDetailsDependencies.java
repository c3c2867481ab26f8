package ru.dalvoza.presentation.promotion.details;

import app.ApplicationInfo;
import app.di.promotion.PromotionComponent;
import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.domain.auth.AuthFlowUseCase;
import ru.dalvoza.domain.auth.AuthTokenUseCase;
import ru.dalvoza.domain.catalog.AddFavoriteProduct;
import ru.dalvoza.domain.catalog.FavoriteChangesUseCase;
import ru.dalvoza.domain.catalog.GetProducts;
import ru.dalvoza.domain.catalog.IsProductsInFavorite;
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase;
import ru.dalvoza.domain.promotion.LoadPromotionUseCase;
import ru.dalvoza.domain.promotion.PromotionDetailsUseCase;
import ru.dalvoza.domain.promotion.PromotionMarkUseCase;
import ru.dalvoza.presentation.referral.ReferralLinkFactory;
import ru.dalvoza.presentation.referral.ReferralLinkFactoryFactory;

/**
 * Provider bundle for promotion details. Field names do not match their element types (for example
 * catalogSearchProvider holds RemoveFavoriteProductUseCase), so rely on the generic type, not the
 * name.
 */
public final class PromotionDetailsDependencies {

    public final mi.a_2<RxSchedulers> schedulers;
    public final mi.a_2<AuthFlowUseCase> authProvider;
    public final mi.a_2<FavoriteChangesUseCase> catalogProvider;
    public final mi.a_2<PromotionMarkUseCase> promotionProvider;
    public final mi.a_2<AuthTokenUseCase> authStateProvider;
    public final mi.a_2<PromotionDetailsUseCase> promotionListProvider;
    public final mi.a_2<LoadPromotionUseCase> promotionDetailsProvider;
    public final mi.a_2<GetProducts> catalogItemProvider;
    public final mi.a_2<IsProductsInFavorite> catalogSectionProvider;
    public final mi.a_2<AddFavoriteProduct> catalogFilterProvider;
    public final mi.a_2<RemoveFavoriteProductUseCase> catalogSearchProvider;
    public final mi.a_2<EventTracker> analytics;
    public final mi.a_2<ApplicationInfo> referralProvider;
    public final mi.a_2<ReferralLinkFactory> referralPresenterFactory;

    /**
     * Ten vh.g_2 arguments are mapped by position alone; reordering them at a call site still
     * compiles but hands the wrong use case to each field.
     */
    public PromotionDetailsDependencies(PromotionComponent.RxSchedulerProvider dataSourceProvider, vh.g_2 dataSourceProvide, vh.g_2 dataSourceProvide2, vh.g_2 dataSourceProvide3, vh.g_2 dataSourceProvide4, vh.g_2 dataSourceProvide5, vh.g_2 dataSourceProvide6, vh.g_2 dataSourceProvide7, vh.g_2 dataSourceProvide8, vh.g_2 dataSourceProvide9, vh.g_2 dataSourceProvide10, PromotionComponent.AnalyticsProvider analyticsProvider, PromotionComponent.PaymentProvider paymentProvider, ReferralLinkFactoryFactory referralLinkFactoryFactory) {
        this.schedulers = dataSourceProvider;
        this.authProvider = dataSourceProvide;
        this.catalogProvider = dataSourceProvide2;
        this.promotionProvider = dataSourceProvide3;
        this.authStateProvider = dataSourceProvide4;
        this.promotionListProvider = dataSourceProvide5;
        this.promotionDetailsProvider = dataSourceProvide6;
        this.catalogItemProvider = dataSourceProvide7;
        this.catalogSectionProvider = dataSourceProvide8;
        this.catalogFilterProvider = dataSourceProvide9;
        this.catalogSearchProvider = dataSourceProvide10;
        this.analytics = analyticsProvider;
        // referralProvider, which supplies ApplicationInfo, is filled from the payment provider
        // argument.
        this.referralProvider = paymentProvider;
        this.referralPresenterFactory = referralLinkFactoryFactory;
    }
}
