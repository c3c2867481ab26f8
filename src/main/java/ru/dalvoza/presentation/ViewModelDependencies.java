/*
 * Holds the three providers that the cart ViewModelFactory reads: the cart domain component, a
 * ProductPriceFormatter and a CartAnalyticsTracker.
 */
package ru.dalvoza.presentation;

import javax.inject.Provider;

import app.cart.CartAnalyticsTracker;
import app.cart.CartAnalyticsTrackerProvider;
import ru.dalvoza.domain.CartStoreFactory;


public final class ViewModelDependencies {

    public final Provider<CartStoreFactory.CartComponent> domainProvider;
    public final Provider<ProductPriceFormatter> viewModelProvider;
    public final Provider<CartAnalyticsTracker> analyticsTrackerProvider;

    public ViewModelDependencies(
            Provider domainProvider,
            Provider viewModelProvider,
            CartAnalyticsTrackerProvider analyticsTrackerProvider
    ) {
        this.domainProvider = domainProvider;
        this.viewModelProvider = viewModelProvider;
        // The CartAnalyticsTrackerProvider is assigned without a cast, so it is a Provider
        // subtype. The two raw Provider parameters are stored unchecked.
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }
}
