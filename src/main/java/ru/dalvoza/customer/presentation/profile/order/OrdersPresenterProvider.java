/*
 * Dagger factory that builds an OrdersPresenter from ten providers and attaches its view. Each
 * get() resolves nine collaborators and constructs the presenter with them. Only then does it
 * fetch the OrdersListView and join it to the presenter through ViewHolderBaseKt.injectView.
 * Because every dependency is fetched inside get(), the presenter receives whatever instances the
 * bindings' scopes supply at that moment, and every call returns a new presenter.
 */
package ru.dalvoza.customer.presentation.profile.order;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.customer.presentation.di.CustomerAppComponent;
import ru.dalvoza.domain.order.GetMyOrdersUseCase;
import ru.dalvoza.domain.order.GetOrderUseCase;
import ru.dalvoza.domain.order.GetMySalesUseCase;
import ru.dalvoza.domain.order.OrderDataSource;
import ru.dalvoza.domain.order.OrderDataSourceHolder;
import ru.dalvoza.presentation.base.ViewHolderBaseKt;
import ru.dalvoza.presentation.base.navigation.NavigationNotificator;

import app.push.ScreenOpenReason;

public final class OrdersPresenterProvider implements Factory<OrdersPresenter> {
    public final Provider<RxSchedulers> rxSchedulers;

    public final Provider<NavigationNotificator> navigationProvider;

    public final Provider<OrderDataSourceHolder> ordersProvider;

    public final Provider<GetMyOrdersUseCase> orderProvider;

    public final Provider<GetMySalesUseCase> orderStatusProvider;

    public final Provider<GetOrderUseCase> orderFilterProvider;

    public final Provider<EventTracker> analyticsProvider;

    public final Provider<ScreenOpenReason> alertsProvider;

    public final Provider<OrderDataSource> orderPaymentProvider;

    public final Provider<OrdersListView> baseProvider;

    /**
     * The CustomerAppComponent provider types and the raw Providers are stored in typed Provider
     * fields, so each must yield the type its field names. A mismatch shows up as a
     * ClassCastException when get() reads it.
     */
    public OrdersPresenterProvider(CustomerAppComponent.SchedulerProvider rxSchedulers, Provider navigationProvider, Provider ordersProvider, Provider orderProvider, Provider orderStatusProvider, Provider orderFilterProvider, CustomerAppComponent.AnalyticsProvider analyticsProvider, Provider alertsProvider, CustomerAppComponent.OrderProvider orderPaymentProvider, Provider baseProvider) {
        this.rxSchedulers = rxSchedulers;
        this.navigationProvider = navigationProvider;
        this.ordersProvider = ordersProvider;
        this.orderProvider = orderProvider;
        this.orderStatusProvider = orderStatusProvider;
        this.orderFilterProvider = orderFilterProvider;
        this.analyticsProvider = analyticsProvider;
        this.alertsProvider = alertsProvider;
        this.orderPaymentProvider = orderPaymentProvider;
        this.baseProvider = baseProvider;
    }

    @Override
    public final OrdersPresenter get() {
        RxSchedulers rxSchedulers = this.rxSchedulers.get();
        NavigationNotificator navigationNotificator = this.navigationProvider.get();
        OrderDataSourceHolder orderDataSourceHolder = this.ordersProvider.get();
        GetMyOrdersUseCase getMyOrdersUseCase = this.orderProvider.get();
        // orderStatusProvider supplies GetMySalesUseCase and orderFilterProvider supplies
        // GetOrderUseCase. The locals getOrderUseCase2 and getOrderUseCase keep them apart, and
        // they must reach the constructor in that order.
        GetMySalesUseCase getOrderUseCase2 = this.orderStatusProvider.get();
        GetOrderUseCase getOrderUseCase = this.orderFilterProvider.get();
        EventTracker eventTracker = this.analyticsProvider.get();
        ScreenOpenReason screenOpenReason = this.alertsProvider.get();
        OrderDataSource orderDataSource = this.orderPaymentProvider.get();
        OrdersPresenter ordersPresenter = new OrdersPresenter(rxSchedulers, navigationNotificator, orderDataSourceHolder, getMyOrdersUseCase, getOrderUseCase2, getOrderUseCase, eventTracker, screenOpenReason, orderDataSource);
        // The view is not a constructor argument, so it reaches the presenter only through this
        // call, after construction; Dagger receives the presenter already joined to its view.
        ViewHolderBaseKt.injectView(ordersPresenter, this.baseProvider.get());
        return ordersPresenter;
    }
}
