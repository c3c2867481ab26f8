package ru.dalvoza.presentation;

import inject.Provider;

import app.cart.CartAnalyticsTracker;
import app.cart.CartAnalyticsTrackerProvider;
import ru.dalvoza.domain.CartDependencies;

import providers.DataSourceProvider;

/**
 * Cart view-model providers; two of them arrive as DataSourceProvider instances.
 */
public final class ViewModelDependencies {

    public final Provider<CartDependencies.CartComponent> domainProvider;
    public final Provider<ProductPriceFormatter> viewModelProvider;
    public final Provider<CartAnalyticsTracker> analyticsTrackerProvider;

    public ViewModelDependencies(
            DataSourceProvider domainProvider,
            DataSourceProvider viewModelProvider,
            CartAnalyticsTrackerProvider analyticsTrackerProvider
    ) {
        this.domainProvider = domainProvider;
        this.viewModelProvider = viewModelProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }
}
