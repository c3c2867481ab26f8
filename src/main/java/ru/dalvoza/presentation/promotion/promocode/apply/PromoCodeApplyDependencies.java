/*
 * Holds the providers the promo code apply flow reads: the cart promo code applier, the event
 * tracker, the schedulers and its resource manager.
 */
package ru.dalvoza.presentation.promotion.promocode.apply;

import app.di.promotion.PromotionComponent;
import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.presentation.cart.CartPromoCodeApplier;
import ru.dalvoza.presentation.cart.CartPromoCodeApplierProvider;

public final class PromoCodeApplyDependencies {

    public final javax.inject.Provider<CartPromoCodeApplier> cartProvider;
    public final javax.inject.Provider<EventTracker> analytics;
    public final javax.inject.Provider<RxSchedulers> schedulers;
    public final javax.inject.Provider<ApplyPromoCodeResourceManager> presenterProvider;

    /**
     * Three concrete provider types are stored as javax.inject.Provider fields, and only the
     * resource manager provider arrives already generic. Nothing is resolved until a consumer
     * calls get().
     */
    public PromoCodeApplyDependencies(CartPromoCodeApplierProvider cartPromoCodeApplierProvider, PromotionComponent.AnalyticsProvider analyticsProvider, PromotionComponent.RxSchedulerProvider rxSchedulers, javax.inject.Provider<ApplyPromoCodeResourceManager> presentationProvider) {
        this.cartProvider = cartPromoCodeApplierProvider;
        this.analytics = analyticsProvider;
        this.schedulers = rxSchedulers;
        this.presenterProvider = presentationProvider;
    }
}
