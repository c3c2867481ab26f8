/*
 * Collects fourteen providers for promotion details, covering scheduling, auth, catalog favourites
 * and product lookups, promotion loading and marking, analytics, application info and referral
 * links. The constructor only copies each argument into its field and calls no get(), so every
 * dependency is created lazily by whoever reads a field. Ten fields come from raw
 * javax.inject.Provider parameters, so their element types are not checked when this object is
 * built; a mismatch shows up only as a ClassCastException where a consumer uses the get() result.
 * Field names do not always match the type they provide, so go by the declared element type.
 */
package ru.dalvoza.presentation.promotion.details;

import appinfo.ApplicationInfo;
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

public final class PromotionDetailsDependencies {

    public final javax.inject.Provider<RxSchedulers> schedulers;
    public final javax.inject.Provider<AuthFlowUseCase> authProvider;
    public final javax.inject.Provider<FavoriteChangesUseCase> catalogProvider;
    public final javax.inject.Provider<PromotionMarkUseCase> promotionProvider;
    public final javax.inject.Provider<AuthTokenUseCase> authStateProvider;
    public final javax.inject.Provider<PromotionDetailsUseCase> promotionListProvider;
    public final javax.inject.Provider<LoadPromotionUseCase> promotionDetailsProvider;
    public final javax.inject.Provider<GetProducts> catalogItemProvider;
    public final javax.inject.Provider<IsProductsInFavorite> catalogSectionProvider;
    public final javax.inject.Provider<AddFavoriteProduct> catalogFilterProvider;
    public final javax.inject.Provider<RemoveFavoriteProductUseCase> catalogSearchProvider;
    public final javax.inject.Provider<EventTracker> analytics;
    /**
     * Filled from the PaymentProvider argument, not from a referral-named parameter.
     */
    public final javax.inject.Provider<ApplicationInfo> referralProvider;
    public final javax.inject.Provider<ReferralLinkFactory> referralPresenterFactory;

    /**
     * Ten javax.inject.Provider arguments are mapped by position alone; reordering them at a call site still
     * compiles but hands the wrong use case to each field.
     */
    public PromotionDetailsDependencies(PromotionComponent.RxSchedulerProvider dataSourceProvider, javax.inject.Provider dataSourceProvide, javax.inject.Provider dataSourceProvide2, javax.inject.Provider dataSourceProvide3, javax.inject.Provider dataSourceProvide4, javax.inject.Provider dataSourceProvide5, javax.inject.Provider dataSourceProvide6, javax.inject.Provider dataSourceProvide7, javax.inject.Provider dataSourceProvide8, javax.inject.Provider dataSourceProvide9, javax.inject.Provider dataSourceProvide10, PromotionComponent.AnalyticsProvider analyticsProvider, PromotionComponent.PaymentProvider paymentProvider, ReferralLinkFactoryFactory referralLinkFactoryFactory) {
        // The first argument and the last three have concrete types, so the compiler checks them
        // against the field element types.
        this.schedulers = dataSourceProvider;
        // Raw arguments two to eleven map, in declaration order, onto authProvider through
        // catalogSearchProvider.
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
        // PaymentProvider must implement javax.inject.Provider of ApplicationInfo for this line to
        // compile.
        this.referralProvider = paymentProvider;
        // The ReferralLinkFactoryFactory instance is itself the ReferralLinkFactory provider, so
        // each get() on this field goes through it.
        this.referralPresenterFactory = referralLinkFactoryFactory;
    }
}
