/*
 * Dagger factory that assembles an OrderDetailsPresenter from eighteen providers and then attaches
 * its view. get() resolves each collaborator in constructor order: schedulers, location fixes,
 * resources, favourites, order and sales use cases, two order data holders, analytics, open reason
 * and web host. It builds the presenter from them and finally injects the OrderDetailsView2 from
 * baseProvider through ViewHolderBaseKt.injectView. The factory keeps no state besides the
 * providers, so every get() returns a new presenter wired to whatever the bindings currently
 * supply.
 */
package ru.dalvoza.customer.presentation.profile.order.details;

import dagger.internal.Factory;

import javax.inject.Provider;

import order.model.OrderDataHolder;

import reclamation.SalesOrderUseCase2;

import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.customer.presentation.di.CustomerAppComponent;
import ru.dalvoza.domain.catalog.AddFavoriteProduct;
import ru.dalvoza.domain.catalog.FavoriteChangesUseCase;
import ru.dalvoza.domain.catalog.IsProductsInFavorite;
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase;
import ru.dalvoza.domain.order.GetOrderUseCase;
import ru.dalvoza.domain.order.OrderDataSource;
import ru.dalvoza.domain.order.OrderUseCase;
import ru.dalvoza.domain.order.SalesOrderUseCase;
import ru.dalvoza.location.domain.GetCurrentLocation;
import ru.dalvoza.location.domain.ResolveLocationIssuesOnUi;
import ru.dalvoza.presentation.ResourceManager;
import ru.dalvoza.presentation.base.ViewHolderBaseKt;
import ru.dalvoza.presentation.referral.GetWebHost;

import app.push.ScreenOpenReason;

public final class OrderDetailsPresenterProvider implements Factory<OrderDetailsPresenter> {
    public final Provider<RxSchedulers> rxSchedulers;

    public final Provider<ResolveLocationIssuesOnUi> locationProvider;

    public final Provider<ResourceManager> orderDetailsProvider;

    public final Provider<FavoriteChangesUseCase> catalogProvider;

    public final Provider<GetOrderUseCase> orderProvider;

    public final Provider<AddFavoriteProduct> catalogItemProvider;

    public final Provider<RemoveFavoriteProductUseCase> catalogPriceProvider;

    public final Provider<OrderUseCase> orderItemProvider;

    public final Provider<IsProductsInFavorite> catalogStockProvider;

    /**
     * offerProvider and deliveryProvider both yield OrderDataHolder. The first feeds the
     * presenter's tenth constructor argument and the second its eleventh, so swapping them still
     * compiles but changes which holder the presenter gets in each slot.
     */
    public final Provider<OrderDataHolder> offerProvider;

    public final Provider<OrderDataHolder> deliveryProvider;

    public final Provider<GetCurrentLocation> locationUseCaseProvider;

    public final Provider<SalesOrderUseCase2> priceProvider;

    public final Provider<SalesOrderUseCase> orderCancelProvider;

    public final Provider<OrderDataSource> orderStatusProvider;

    public final Provider<EventTracker> analyticsProvider;

    public final Provider<ScreenOpenReason> navigationProvider;

    public final Provider<GetWebHost> referralProvider;

    public final Provider<OrderDetailsView2> baseProvider;

    /**
     * Several parameters arrive as raw Provider or CustomerAppComponent provider types and are
     * stored in typed fields without a check. Each must yield its field's type, or the read in
     * get() fails with ClassCastException.
     */
    public OrderDetailsPresenterProvider(CustomerAppComponent.SchedulerProvider rxSchedulers, Provider locationProvider, Provider orderDetailsProvider, Provider catalogProvider, Provider orderProvider, Provider catalogItemProvider, Provider catalogPriceProvider, Provider orderItemProvider, Provider catalogStockProvider, Provider offerProvider, Provider deliveryProvider, Provider locationUseCaseProvider, Provider priceProvider, Provider orderCancelProvider, CustomerAppComponent.OrderProvider orderStatusProvider, CustomerAppComponent.AnalyticsProvider analyticsProvider, Provider navigationProvider, Provider referralProvider, Provider baseProvider) {
        this.rxSchedulers = rxSchedulers;
        this.locationProvider = locationProvider;
        this.orderDetailsProvider = orderDetailsProvider;
        this.catalogProvider = catalogProvider;
        this.orderProvider = orderProvider;
        this.catalogItemProvider = catalogItemProvider;
        this.catalogPriceProvider = catalogPriceProvider;
        this.orderItemProvider = orderItemProvider;
        this.catalogStockProvider = catalogStockProvider;
        this.offerProvider = offerProvider;
        this.deliveryProvider = deliveryProvider;
        this.locationUseCaseProvider = locationUseCaseProvider;
        this.priceProvider = priceProvider;
        this.orderCancelProvider = orderCancelProvider;
        this.orderStatusProvider = orderStatusProvider;
        this.analyticsProvider = analyticsProvider;
        this.navigationProvider = navigationProvider;
        this.referralProvider = referralProvider;
        this.baseProvider = baseProvider;
    }

    /**
     * Reads the providers in the same order as the presenter's constructor parameters, making one
     * get() call per provider on every invocation.
     */
    @Override
    public final OrderDetailsPresenter get() {
        RxSchedulers rxSchedulers = this.rxSchedulers.get();
        ResolveLocationIssuesOnUi resolveLocationIssuesOnUi = this.locationProvider.get();
        ResourceManager contextHolder = this.orderDetailsProvider.get();
        FavoriteChangesUseCase favoriteChangesUseCase = this.catalogProvider.get();
        GetOrderUseCase getOrderUseCase = this.orderProvider.get();
        AddFavoriteProduct addFavoriteProduct = this.catalogItemProvider.get();
        RemoveFavoriteProductUseCase removeFavoriteProductUseCase = this.catalogPriceProvider.get();
        OrderUseCase orderUseCase = this.orderItemProvider.get();
        IsProductsInFavorite isProductsInFavorite = this.catalogStockProvider.get();
        OrderDataHolder orderDataHolder = this.offerProvider.get();
        OrderDataHolder orderDataNavHolder = this.deliveryProvider.get();
        GetCurrentLocation getCurrentLocation = this.locationUseCaseProvider.get();
        // priceProvider yields SalesOrderUseCase2 and orderCancelProvider yields
        // SalesOrderUseCase; the presenter takes them as its thirteenth and fourteenth arguments
        // in that order.
        SalesOrderUseCase2 orderStatusUseCase = this.priceProvider.get();
        SalesOrderUseCase salesOrderUseCase = this.orderCancelProvider.get();
        OrderDataSource orderDataSource = this.orderStatusProvider.get();
        EventTracker eventTracker = this.analyticsProvider.get();
        // navigationProvider yields the ScreenOpenReason, which is passed second to last, just
        // before the GetWebHost.
        ScreenOpenReason screenOpenReason = this.navigationProvider.get();
        GetWebHost getWebHost = this.referralProvider.get();
        // All eighteen collaborators are resolved before construction, so a provider that throws
        // stops get() before any presenter is created.
        OrderDetailsPresenter orderDetailsPresenter = new OrderDetailsPresenter(rxSchedulers, resolveLocationIssuesOnUi, contextHolder, favoriteChangesUseCase, getOrderUseCase, addFavoriteProduct, removeFavoriteProductUseCase, orderUseCase, isProductsInFavorite, orderDataHolder, orderDataNavHolder, getCurrentLocation, orderStatusUseCase, salesOrderUseCase, orderDataSource, eventTracker, screenOpenReason, getWebHost);
        // baseProvider is read only after the presenter exists, and the view is not among the
        // constructor arguments, so this injectView call is the only place the view reaches the
        // presenter.
        ViewHolderBaseKt.injectView(orderDetailsPresenter, this.baseProvider.get());
        return orderDetailsPresenter;
    }
}
