package ru.dalvoza.customer.presentation.profile.order.details;

import factory.DataSourceProvider;
import factory.Factory;

import inject.Provider;

import order.model.OrderDataHolder;
import order.model.OrderDataNavHolder;

import app.order2.OrderStatusUseCase;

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
import ru.dalvoza.presentation.base.ViewHolderBaseKt;
import ru.dalvoza.presentation.referral.GetWebHost;

import app.push.ScreenOpenReason;

public final class OrderDetailsPresenterProvider implements Factory {
    public final Provider<RxSchedulers> rxSchedulers;

    public final Provider<ResolveLocationIssuesOnUi> locationProvider;

    public final Provider<ContextHolder> orderDetailsProvider;

    public final Provider<FavoriteChangesUseCase> catalogProvider;

    public final Provider<GetOrderUseCase> orderProvider;

    public final Provider<AddFavoriteProduct> catalogItemProvider;

    public final Provider<RemoveFavoriteProductUseCase> catalogPriceProvider;

    public final Provider<OrderUseCase> orderItemProvider;

    public final Provider<IsProductsInFavorite> catalogStockProvider;

    public final Provider<OrderDataHolder> offerProvider;

    public final Provider<OrderDataNavHolder> deliveryProvider;

    public final Provider<GetCurrentLocation> locationUseCaseProvider;

    public final Provider<OrderStatusUseCase> priceProvider;

    public final Provider<SalesOrderUseCase> orderCancelProvider;

    public final Provider<OrderDataSource> orderStatusProvider;

    public final Provider<EventTracker> analyticsProvider;

    public final Provider<ScreenOpenReason> navigationProvider;

    public final Provider<GetWebHost> referralProvider;

    public final Provider<OrderDetailsView2> baseProvider;

    public OrderDetailsPresenterProvider(CustomerAppComponent.SchedulerProvider rxSchedulers, DataSourceProvider locationProvider, DataSourceProvider orderDetailsProvider, DataSourceProvider catalogProvider, DataSourceProvider orderProvider, DataSourceProvider catalogItemProvider, DataSourceProvider catalogPriceProvider, DataSourceProvider orderItemProvider, DataSourceProvider catalogStockProvider, DataSourceProvider offerProvider, DataSourceProvider deliveryProvider, DataSourceProvider locationUseCaseProvider, DataSourceProvider priceProvider, DataSourceProvider orderCancelProvider, CustomerAppComponent.OrderProvider orderStatusProvider, CustomerAppComponent.AnalyticsProvider analyticsProvider, DataSourceProvider navigationProvider, DataSourceProvider referralProvider, DataSourceProvider baseProvider) {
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

    @Override
    public final Object get() {
        RxSchedulers rxSchedulers = this.rxSchedulers.get();
        ResolveLocationIssuesOnUi resolveLocationIssuesOnUi = this.locationProvider.get();
        ContextHolder contextHolder = this.orderDetailsProvider.get();
        FavoriteChangesUseCase favoriteChangesUseCase = this.catalogProvider.get();
        GetOrderUseCase getOrderUseCase = this.orderProvider.get();
        AddFavoriteProduct addFavoriteProduct = this.catalogItemProvider.get();
        RemoveFavoriteProductUseCase removeFavoriteProductUseCase = this.catalogPriceProvider.get();
        OrderUseCase orderUseCase = this.orderItemProvider.get();
        IsProductsInFavorite isProductsInFavorite = this.catalogStockProvider.get();
        OrderDataHolder orderDataHolder = this.offerProvider.get();
        OrderDataNavHolder orderDataNavHolder = this.deliveryProvider.get();
        GetCurrentLocation getCurrentLocation = this.locationUseCaseProvider.get();
        OrderStatusUseCase orderStatusUseCase = this.priceProvider.get();
        SalesOrderUseCase salesOrderUseCase = this.orderCancelProvider.get();
        OrderDataSource orderDataSource = this.orderStatusProvider.get();
        EventTracker eventTracker = this.analyticsProvider.get();
        ScreenOpenReason screenOpenReason = this.navigationProvider.get();
        GetWebHost getWebHost = this.referralProvider.get();
        OrderDetailsPresenter orderDetailsPresenter = new OrderDetailsPresenter(rxSchedulers, resolveLocationIssuesOnUi, contextHolder, favoriteChangesUseCase, getOrderUseCase, addFavoriteProduct, removeFavoriteProductUseCase, orderUseCase, isProductsInFavorite, orderDataHolder, orderDataNavHolder, getCurrentLocation, orderStatusUseCase, salesOrderUseCase, orderDataSource, eventTracker, screenOpenReason, getWebHost);
        ViewHolderBaseKt.injectView(orderDetailsPresenter, this.baseProvider.get());
        return orderDetailsPresenter;
    }
}
